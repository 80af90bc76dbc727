/*
 * Calls loadSaleDrugs(true) on the activity when a swipe-to-refresh fires, unlike load-more, which
 * passes false.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class SaleListRefreshListener implements OnRefreshListener {
    final SaleListActivity activity;

    SaleListRefreshListener(SaleListActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadSaleDrugs(true);
    }
}
