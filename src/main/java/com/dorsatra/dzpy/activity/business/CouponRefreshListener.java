/*
 * Pull-to-refresh on the coupon list resets to page 0 before reloading, so CouponListCallback
 * clears the old rows instead of appending to them.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponRefreshListener implements OnRefreshListener {
    final GoodsCouponActivity activity;

    CouponRefreshListener(GoodsCouponActivity goodsCouponActivity) {
        this.activity = goodsCouponActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.loadCoupons();
    }
}
