package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

class FavoriteTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final MyFavoriteActivity activity;

    FavoriteTabSelectedListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the pager to the page of the selected tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Left empty; only selecting and reselecting move the pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
