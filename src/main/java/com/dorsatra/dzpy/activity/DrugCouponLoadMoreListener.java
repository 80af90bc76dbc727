package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class DrugCouponLoadMoreListener implements OnRefreshListener {

	final DrugCouponActivity activity;
	
    DrugCouponLoadMoreListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onRefresh() {
        activity.loadCoupons();
    }

	

}
