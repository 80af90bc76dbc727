/*
 * Moves the detail pager to the tab's position on both selection and reselection, so tapping the
 * current tab also sets its page again; unselection is ignored.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.design.widget.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final GroupProductDetailFragment owner;

    TabSelectListener(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        owner.viewPager.setCurrentItem(tab.getPosition());
    }
}
