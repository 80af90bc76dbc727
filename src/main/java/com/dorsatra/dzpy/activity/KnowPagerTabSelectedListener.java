/*
 * Moves the category pager to the tab the user taps, reaching the pager through the find
 * callback's activity.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

class KnowPagerTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final KnowPagerFindCallback outer;
    KnowPagerTabSelectedListener(KnowPagerFindCallback outer){
        this.outer=outer;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        outer.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab sets the same page again; unselecting does nothing.
        outer.activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
