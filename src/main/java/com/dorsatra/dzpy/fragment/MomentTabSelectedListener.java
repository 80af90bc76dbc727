/*
 * Keeps the ViewPager on the tab the user picks, moving it to the tab's position both on select
 * and on reselect.
 */
package com.dorsatra.dzpy.fragment;

import android.support.design.widget.TabLayout;

class MomentTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final MomentFragment fragment;

    MomentTabSelectedListener(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Nothing to do when a tab loses selection, because the newly selected tab drives the pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
