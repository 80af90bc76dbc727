/*
 * Supplies the favorites pager with a fixed list of fragments and a parallel array of tab titles.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class FavoritePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    final MyFavoriteActivity activity;

    /**
     * The raw List is stored unchecked as a List<Fragment>. The page count comes from the fragment
     * list, so titles needs at least as many entries, or getPageTitle throws
     * ArrayIndexOutOfBoundsException. Both are kept by reference.
     */
    public FavoritePagerAdapter(MyFavoriteActivity activity, FragmentManager fm, List data, String[] titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
