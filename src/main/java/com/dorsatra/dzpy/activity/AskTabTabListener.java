/*
 * Links AskTabActivity's TabLayout to its viewPager in one direction, from tab to page.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

/**
 * Selecting or reselecting a tab moves AskTabActivity's pager to that page.
 */
class AskTabTabListener implements TabLayout.OnTabSelectedListener {
    final AskTabActivity activity;

    AskTabTabListener(AskTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving a tab needs no action; the newly selected tab's callback moves the pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Handled like a selection, so reselecting a tab still brings its page forward.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
