/*
 * Keeps the circle list's view pager in step with its tabs: selecting or reselecting a tab moves
 * the pager to that tab's position, and unselecting does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

class CircleTabListener implements TabLayout.OnTabSelectedListener {
    final CircleListActivity activity;

    CircleTabListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
