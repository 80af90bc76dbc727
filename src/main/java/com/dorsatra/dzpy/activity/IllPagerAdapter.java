/*
 * Supplies the disease screen's tab pages from a list of fragments and a matching list of titles.
 * The two lists are read by the same position, so titles must have at least as many entries as
 * fragments.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;

import java.util.List;

class IllPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final IllActivity activity;
    private List<Fragment> fragments;
    private List<String> titles;

    public IllPagerAdapter(IllActivity activity, android.support.v4.app.FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment itself. The fragment manager calls this only when it does
        // not already hold a fragment for the position.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
