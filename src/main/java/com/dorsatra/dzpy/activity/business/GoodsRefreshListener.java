/*
 * Pull-to-refresh restarts paging at 0 so the next result replaces the list instead of appending
 * to it.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class GoodsRefreshListener implements OnRefreshListener {

    final GoodsTypeActivity activity;

    GoodsRefreshListener(GoodsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadProducts();
    }
}
