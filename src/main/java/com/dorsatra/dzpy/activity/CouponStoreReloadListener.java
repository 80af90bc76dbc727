package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Sets page to 0 before loading so the find callback clears the adapter first.
 */
class CouponStoreReloadListener implements OnLoadMoreListener{
    final CouponStoreActivity activity;

    CouponStoreReloadListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onLoadMore() {
        this.activity.page=0;
        this.activity.loadPharmacies();
    }
}
