package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnLoadMoreListener;

class SellListRefreshListener implements OnLoadMoreListener {
    final SellListActivity activity;

    SellListRefreshListener(SellListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Loads the next page without resetting page.
        this.activity.loadOrders();
    }
}
