/*
 * Supplies a view pager with a fixed list of fragments and a parallel array of page titles. The
 * page count comes from the fragment list, and the title for position i is titles[i], so the
 * titles array must hold at least as many entries as there are fragments.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class CircleListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    final CircleListActivity activity;

    public CircleListPagerAdapter(CircleListActivity activity, FragmentManager fm, List fragments, String[] titles) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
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
