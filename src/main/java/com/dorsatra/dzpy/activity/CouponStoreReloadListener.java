package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Loads the next page; the find callback advanced page after the last one.
 */
class CouponStoreReloadListener implements OnLoadMoreListener{
    final CouponStoreActivity activity;

    CouponStoreReloadListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadPharmacies();
    }
}
