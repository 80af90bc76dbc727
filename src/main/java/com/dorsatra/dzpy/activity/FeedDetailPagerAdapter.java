package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Serves fragments and titles by the same index, so titles needs at least as many entries as
 * fragments. b() returns the fragment count.
 */
class FeedDetailPagerAdapter extends ar {
    private List fragments;
    private String titles[];
    final FeedDetailActivity activity;

    public FeedDetailPagerAdapter(FeedDetailActivity activity2, ag fm, List list, String as[]) {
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
