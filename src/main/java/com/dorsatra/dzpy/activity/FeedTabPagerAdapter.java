package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Fragments and titles share an index, so titles must cover every fragment. b() returns the
 * fragment count.
 */
class FeedTabPagerAdapter extends ar {
    private List fragments;
    private String titles[];
    final FeedTabActivity activity;

    public FeedTabPagerAdapter(FeedTabActivity activity2, ag fm, List list, String as[]) {
        super(fm);
        activity = activity2;
        fragments = list;
        titles = as;
    }

    @Override
    public Fragment a(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int i) {
        return titles[i];
    }
}
