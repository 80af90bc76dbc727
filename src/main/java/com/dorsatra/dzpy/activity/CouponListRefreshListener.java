/*
 * Reloads coupons when the user pulls to refresh, calling loadCoupons with true, the same call a
 * claim save makes.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponListRefreshListener implements OnRefreshListener {
    final CouponListActivity activity;

    CouponListRefreshListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadCoupons(true);
    }
}
