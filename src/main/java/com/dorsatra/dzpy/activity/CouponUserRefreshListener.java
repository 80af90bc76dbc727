/*
 * Pull-to-refresh listener that asks the activity to load coupons with true, the flag the
 * load-more listener passes as false.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CouponUserRefreshListener implements OnRefreshListener{
    final CouponUserActivity activity;

    CouponUserRefreshListener(CouponUserActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onRefresh() {
        this.activity.loadCoupons(true);
    }
}
