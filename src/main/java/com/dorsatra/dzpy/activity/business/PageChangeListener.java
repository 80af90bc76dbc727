/*
 * Calls onResume directly on fragments.get(position) each time the detail pager selects a page;
 * the scroll callbacks do nothing.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GroupProductDetailFragment owner;

    PageChangeListener(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.fragments.get(position).onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
