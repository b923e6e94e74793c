/*
 * Supplies a ViewPager with one RemoteControlFragment per title, passing the frequency, pattern
 * and device at the same index plus the shared model. The lists are read by index, so frequencies,
 * patterns and devices must each have at least as many entries as titles, whose size is the page
 * count.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RemoteFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<String> patterns;
    private ArrayList<String> frequencies;
    private String model;
    private ArrayList<String> devices;

    RemoteFragmentPagerAdapter (FragmentManager fm , ArrayList<String> titles, ArrayList<String> frequencies, ArrayList<String> patterns, String model, ArrayList<String> devices) {
        super(fm);
        this.titles = titles;
        this.patterns = patterns;
        this.frequencies = frequencies;
        this.model = model;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The page position becomes the fragment's someInt argument; FragmentPagerAdapter only
        // calls this for pages it has not already created.
        return RemoteControlFragment.newInstance(position, this.titles.get(position), this.frequencies.get(position), this.patterns.get(position), this.model, this.devices.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

}
