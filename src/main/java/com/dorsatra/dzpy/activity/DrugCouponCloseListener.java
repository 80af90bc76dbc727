package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnBackClickListener;

class DrugCouponCloseListener implements OnBackClickListener {

	final DrugCouponActivity activity;
	
	DrugCouponCloseListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
    }
}
