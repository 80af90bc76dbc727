/*
 * Finishes DrugCouponActivity when the title bar reports a tap on its back button.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class DrugCouponCloseListener implements OnTitleBarBackListener {

	final DrugCouponActivity activity;
	
	DrugCouponCloseListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
    }
}
