/*
 * Load-more handler that asks the activity for the next page, without resetting pageIndex.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class PharmacyListLoadMoreListener implements OnLoadMoreListener {

    final ChainPhamacyListActivity activity;

    PharmacyListLoadMoreListener(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPharmacies();
    }
}
