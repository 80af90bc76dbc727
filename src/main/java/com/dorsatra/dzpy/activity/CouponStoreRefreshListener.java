package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Pull-to-refresh calls loadPharmacies without resetting page, unlike CouponStoreReloadListener.
 */
class CouponStoreRefreshListener implements OnRefreshListener{
    final CouponStoreActivity activity;

    CouponStoreRefreshListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onRefresh() {
        this.activity.loadPharmacies();
    }
}
