package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class CouponListRefreshListener implements OnRefreshListener {
    final CouponListActivity activity;

    CouponListRefreshListener(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true. The load-more listener passes false.
        activity.loadCoupons(true);
    }
}
