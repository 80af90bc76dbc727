package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnLoadMoreListener;

/**
 * Sets page to 0 before loading so the find callback clears the adapter first.
 */
class CouponStoreReloadListener implements OnLoadMoreListener{
    final CouponStoreActivity activity;

    CouponStoreReloadListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onReload() {
        this.activity.page=0;
        this.activity.loadPharmacies();
    }
}
