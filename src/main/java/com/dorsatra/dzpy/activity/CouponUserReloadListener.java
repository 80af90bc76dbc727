/*
 * Load-more listener that asks the activity to load coupons with false, the flag pull-to-refresh
 * passes as true.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CouponUserReloadListener implements OnLoadMoreListener{
    final CouponUserActivity activity;

    CouponUserReloadListener(CouponUserActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadCoupons(false);
    }
}
