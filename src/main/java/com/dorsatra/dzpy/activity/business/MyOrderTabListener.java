/*
 * Keeps MyOrderActivity's pager in step with its tab bar: selecting a tab moves the pager and
 * reloads that tab's fragment, while reselecting only moves the pager.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.design.widget.TabLayout;

import com.dorsatra.dzpy.fragment.OrderFragment;

class MyOrderTabListener implements TabLayout.OnTabSelectedListener {
    final MyOrderActivity activity;

    MyOrderTabListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.orderPager.setCurrentItem(tab.getPosition());

        ((OrderFragment) activity.fragments.get(tab.getPosition())).reload();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.orderPager.setCurrentItem(tab.getPosition());
    }
}
