package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Pages come from the given lists. titles needs at least as many entries as fragments, or c throws
 * for the extra positions.
 */
class CircleListPagerAdapter extends ar {
    private List<Fragment> fragments;
    private String[] titles;
    final CircleListActivity activity;

    public CircleListPagerAdapter(CircleListActivity activity, ag fm, List fragments, String[] titles) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
