package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * Calls onResume on the newly selected page's fragment. Pager positions must match the order of
 * the fragments list.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final GroupProductDetailFragment owner;

    PageChangeListener(GroupProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        Fragment fragment = owner.fragments.get(position);
        fragment.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
