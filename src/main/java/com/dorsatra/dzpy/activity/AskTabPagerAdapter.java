/*
 * Serves AskTabActivity's ViewPager from a fixed fragment list and a title array.
 * FragmentPagerAdapter keeps the pages it has created in the FragmentManager.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * AskTabActivity's pages: fragments and titles paired by index.
 */
class AskTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    final AskTabActivity activity;

    public AskTabPagerAdapter(AskTabActivity activity, FragmentManager fm, List<Fragment> data, String[] titles) {
        super(fm);
        this.activity = activity;
        this.fragments = data;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes only from fragments, so titles needs at least as many entries, or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
