/*
 * Pull-to-refresh handler for the sell list. Page is reset to 0 before loadOrders, so loading
 * restarts from the first page.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class SellListReloadListener implements OnRefreshListener {
    final SellListActivity activity;

    SellListReloadListener(SellListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.loadOrders();
    }
}
