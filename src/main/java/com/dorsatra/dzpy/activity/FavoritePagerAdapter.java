package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Serves pages by index; titles[i] labels fragments.get(i), so titles must be at least as long as
 * fragments.
 */
class FavoritePagerAdapter extends ar {
    private List<Fragment> fragments;
    private String[] titles;
    final MyFavoriteActivity activity;

    public FavoritePagerAdapter(MyFavoriteActivity activity, ag fm, List data, String[] titles) {
        super(fm);
        this.activity = activity;
        this.fragments = data;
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
