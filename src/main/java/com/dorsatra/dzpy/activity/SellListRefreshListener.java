/*
 * Load-more handler for the sell list; it calls loadOrders with the current page, while the
 * refresh listener resets the page first.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class SellListRefreshListener implements OnLoadMoreListener {
    final SellListActivity activity;

    SellListRefreshListener(SellListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadOrders();
    }
}
