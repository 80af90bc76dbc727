package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Pages the order fragments; both lists are held by reference, not copied.
 */
class OrderPagerAdapter extends ar {
    final MyOrderActivity activity;
    private List<Fragment> fragments;
    private String[] titles;

    public OrderPagerAdapter(MyOrderActivity activity, ag fm, List fragmentList, String[] strings) {
        super(fm);
        this.activity = activity;
        fragments = fragmentList;
        titles = strings;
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
        // titles needs at least as many entries as fragments, or this throws for the extra pages.
        return titles[position];
    }
}
