/*
 * Pull-to-refresh listener that sets the page counter back to 0 before reloading, so the find
 * callback clears the list and starts over.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponStoreRefreshListener implements OnRefreshListener{
    final CouponStoreActivity activity;

    CouponStoreRefreshListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onRefresh() {
        this.activity.page=0;
        this.activity.loadPharmacies();
    }
}
