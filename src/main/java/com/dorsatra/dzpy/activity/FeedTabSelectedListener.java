/*
 * Keeps the pager in step with the tab bar: selecting or reselecting a tab moves viewPager to that
 * tab's position, and unselecting does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

class FeedTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FeedTabActivity activity;

    FeedTabSelectedListener(FeedTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
