/*
 * Supplies MyOrderActivity's pager with a caller-supplied list of fragments and matching tab
 * titles, pairing them by index.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class OrderPagerAdapter extends FragmentPagerAdapter {
    final MyOrderActivity activity;
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * The raw List is stored as given, not copied, so later changes to it show through; titles
     * needs an entry for every fragment index, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    public OrderPagerAdapter(MyOrderActivity activity, FragmentManager fm, List fragmentList, String[] strings) {
        super(fm);
        this.activity = activity;
        fragments = fragmentList;
        titles = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
