/*
 * Feeds a ViewPager with PowerFragment pages, one per title, passing the frequency and pattern at
 * the page's index plus the model and a single device string shared by every page. titles sets the
 * page count, so frequencies and patterns must have at least as many entries.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RemotePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private ArrayList<String> patterns;
    private ArrayList<String> frequencies;
    private String model;
    private String device;

    RemotePagerAdapter(FragmentManager fm , ArrayList<String> titles, ArrayList<String> frequencies, ArrayList<String> patterns, String model, String device) {
        super(fm);
        this.titles = titles;
        this.patterns = patterns;
        this.frequencies = frequencies;
        this.model = model;
        this.device = device;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The last argument gives each page the total page count, for example 4 when there are
        // four titles.
        return PowerFragment.newInstance(position, this.titles.get(position), this.frequencies.get(position), this.patterns.get(position), this.model, this.device, this.titles.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

}
