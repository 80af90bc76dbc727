/*
 * Asks DrugCouponActivity to load more coupons when the list reaches its load-more trigger.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class DrugCouponLoadMoreListener implements OnLoadMoreListener {

	final DrugCouponActivity activity;
	
    DrugCouponLoadMoreListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onLoadMore() {
        activity.loadCoupons();
    }

	

}
