/*
 * Pager adapter for the profile tabs. Page i shows fragments.get(i) with the title titles[i], and
 * the number of pages equals the number of fragments.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

class PersonInfoPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Must have at least as many entries as there are fragments, because titles are looked up by
     * the same position.
     */
    private String[] titles;
    final PersonInfoActivity activity;
    /**
     * The raw list is stored without copying, and its elements must be Fragments. Later changes to
     * that list therefore affect what the pager returns.
     */
    public PersonInfoPagerAdapter(PersonInfoActivity activity, FragmentManager fm, List fragments, String[] titles) {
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
