/*
 * Answers a pull-to-refresh on the coupon list only by stopping the spinner, so pulling down
 * reloads no coupons.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugCouponRefreshDoneListener implements OnRefreshListener {

	final DrugCouponActivity activity;
	
    DrugCouponRefreshDoneListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onRefresh() {
        activity.couponList.setRefreshing(false);
    }

}
