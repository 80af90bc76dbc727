/*
 * Fetches more coupons when the list asks for them, calling loadCoupons with false, whereas
 * refresh and claim saves pass true.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CouponListLoadMoreListener implements OnLoadMoreListener {
    final CouponListActivity activity;

    CouponListLoadMoreListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadCoupons(false);
    }
}
