/*
 * Supplies the feed tab pager with fragments from a caller-given list and titles from a parallel
 * array, so page i shows fragments.get(i) under titles[i].
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class FeedTabPagerAdapter extends FragmentPagerAdapter {
    private List fragments;
    private String titles[];
    final FeedTabActivity activity;

    public FeedTabPagerAdapter(FeedTabActivity activity, FragmentManager fm, List list, String pageTitles[]) {
        super(fm);
        this.activity = activity;
        fragments = list;
        titles = pageTitles;
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count comes from the list alone, so a titles array shorter than the list makes
        // getPageTitle throw ArrayIndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }
}
