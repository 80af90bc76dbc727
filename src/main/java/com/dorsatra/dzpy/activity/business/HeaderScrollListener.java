/*
 * Maps the detail page's scroll position to the header style and to KayView's list control in
 * GroupProductDetailFragment.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.NestedScrollView;

import com.dorsatra.dzpy.R;

class HeaderScrollListener implements NestedScrollView.OnScrollChangeListener {

    final GroupProductDetailFragment owner;
    final NestedScrollView scrollView;

    HeaderScrollListener(GroupProductDetailFragment owner, NestedScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                  int oldScrollX, int oldScrollY) {
        int vh = v.getChildAt(0).getHeight();
        // h is the farthest the content can scroll. For content 3000 px tall in a 1000 px view, h
        // is 2000, and scrollY 500 gives offsetRatio 0.25. When h is 0 or less the else branch
        // runs, so there is no division by zero.
        int h = vh - scrollView.getHeight();
        if (scrollY < h) {
            owner.offsetRatio = (float) scrollY / h;
            if (owner.offsetRatio >= 1) {
                owner.offsetRatio = 1;
            }
            if (owner.offsetRatio < 0) {
                owner.offsetRatio = 0;
            }
            owner.updateHeaderAlpha();
        } else {
            // At or past the end of the scroll, the header gets solid colours instead of faded
            // ones.
            int statusBarColor = owner.getResources().getColor(R.color.colorPrimary);
            int defaultColor = owner.getResources().getColor(R.color.dark_red);
            owner.statusBarBg.setBackgroundColor(defaultColor);
            owner.headerBar.setBackgroundColor(statusBarColor);
            owner.titleBarTop.setAlpha(0f);
            owner.titleBarBottom.setAlpha(0f);
        }
        // List control is turned off only while kayView's state is true, the view sits exactly at
        // the bottom and the last move was downward; every other scroll turns it back on.
        if (owner.kayView.getState() && scrollY == v.getChildAt(0).getHeight()
                - scrollView.getHeight() && scrollY > oldScrollY) {
            owner.kayView.setListControl(false);
        } else {
            owner.kayView.setListControl(true);
        }
    }
}
