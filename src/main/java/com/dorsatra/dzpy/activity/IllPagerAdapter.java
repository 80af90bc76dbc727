package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Fragments and titles are parallel lists; the count comes from fragments, so titles must be at
 * least as long.
 */
class IllPagerAdapter extends android.support.v4.app.ar {

    final IllActivity activity;
    private List<Fragment> fragments;
    private List<String> titles;

    public IllPagerAdapter(IllActivity activity, android.support.v4.app.ag fm, List<Fragment> fragments, List<String> titles) {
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
        return titles.get(position);
    }
}
