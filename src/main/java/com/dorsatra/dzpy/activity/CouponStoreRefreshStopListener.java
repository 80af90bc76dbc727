/*
 * Refresh listener that runs no query and only stops the list's refresh indicator at once, ending
 * the pull gesture.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponStoreRefreshStopListener implements OnRefreshListener {
    final CouponStoreActivity activity;
    
    CouponStoreRefreshStopListener(CouponStoreActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onRefresh() {
        this.activity.listView.setRefreshing(false);
    }
}
