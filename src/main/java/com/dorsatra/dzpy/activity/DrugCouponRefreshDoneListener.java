package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshDoneListener;

class DrugCouponRefreshDoneListener implements OnRefreshDoneListener {

	final DrugCouponActivity activity;
	
    DrugCouponRefreshDoneListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onRefreshDone() {
        activity.couponList.setRefreshing(false);
    }

}
