package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class SellListReloadListener implements OnRefreshListener {
    final SellListActivity activity;

    SellListReloadListener(SellListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        // Resets to page 0 so the reload starts from the first page.
        this.activity.page = 0;
        this.activity.loadOrders();
    }
}
