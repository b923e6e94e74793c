/*
 * Feeds a ViewPager with SoundbarRemoteFragment pages, one per title, passing the frequency and
 * pattern at the page's index together with the model and a device string shared by all pages. The
 * page count is the size of titles, so frequencies and patterns must have at least as many
 * entries.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    private String device ;
    /**
     * Package-visible, unlike the other lists; its size sets the page count.
     */
    ArrayList<String> titles;
    private ArrayList<String> frequencies;
    private ArrayList<String> patterns;
    private String model;

    ViewPagerAdapter(FragmentManager fm , ArrayList<String> titles, ArrayList<String> frequencies, ArrayList<String> patterns, String model, String device) {
        super(fm);
        this.titles = titles;
        this.frequencies = frequencies;
        this.patterns = patterns;
        this.model = model;
        this.device = device;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The last argument passes the total page count to every page.
        return SoundbarRemoteFragment.newInstance(position, this.titles.get(position), this.frequencies.get(position), this.patterns.get(position), this.model, this.device, this.titles.size());

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

}
