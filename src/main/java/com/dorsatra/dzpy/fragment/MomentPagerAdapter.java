/*
 * Pager adapter that serves pages and their titles from two lists supplied by MomentFragment,
 * indexed in parallel.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MomentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    final MomentFragment fragment;

    /**
     * The raw-typed lists are kept by reference. titles must have at least as many entries as
     * fragments, because getCount uses only fragments.
     */
    public MomentPagerAdapter(MomentFragment fragment, FragmentManager fragmentManager, List fragments, List titles) {
        super(fragmentManager);
        this.fragment = fragment;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }
}
