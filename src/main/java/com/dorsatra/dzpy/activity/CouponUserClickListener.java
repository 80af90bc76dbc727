/*
 * Opens CouponUserActivity for the current pharmacy, passing flag 1 and the pharmacyId extra from
 * the coupon screen's own intent.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CouponUserClickListener implements View.OnClickListener {

	final DrugCouponActivity activity;
	
	CouponUserClickListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getActivity(), CouponUserActivity.class);
        intent.putExtra("flag", 1);
        intent.putExtra("pharmacyId", activity.getIntent().getStringExtra("pharmacyId"));
        activity.startActivity(intent);
    }
}
