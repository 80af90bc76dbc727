/*
 * Tracks whether KeyValListFragment's list is at its very top and passes that flag to the
 * fragment's KayView while getState() is false.
 */
package com.dorsatra.dzpy.activity.business;

import android.widget.AbsListView;

class KeyValScrollListener implements android.widget.AbsListView.OnScrollListener {
    final KeyValListFragment fragment;

    KeyValScrollListener(KeyValListFragment keyvallistfragment) {
        fragment = keyvallistfragment;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (!fragment.kayView.getState()) {
            // At position 0 with the top row's top at offset 0, the list counts as unscrolled.
            if (fragment.listView.getFirstVisiblePosition() == 0 && fragment.listView.getChildAt(i).getTop() == 0) {
                fragment.listScrolled = false;
                fragment.kayView.setListControl(fragment.listScrolled);
            } else
            {
                // The parent must be a ProductDetailFragment; the flag turns true only while it
                // shows this fragment type.
                if (((ProductDetailFragment)fragment.getParentFragment()).getCurrentFragment() instanceof KeyValListFragment) {
                    fragment.listScrolled = true;
                    fragment.kayView.setListControl(fragment.listScrolled);
                }
            }
        }
    }
}
