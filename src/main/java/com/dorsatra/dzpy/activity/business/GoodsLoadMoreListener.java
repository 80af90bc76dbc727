/*
 * Asks GoodsTypeActivity for the next page when the list requests more; page is not reset here, so
 * results are appended.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class GoodsLoadMoreListener implements OnLoadMoreListener {

    final GoodsTypeActivity activity;

    GoodsLoadMoreListener(GoodsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadProducts();
    }
}
