/*
 * Launches CreateCouponActivity with request code 400. It forwards the pharmacy id, the name, the
 * activity's couponFlag and, when present, the chain id from the coupon screen's intent.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class CreateCouponClickListener implements View.OnClickListener {

	final DrugCouponActivity activity;
	
	CreateCouponClickListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getActivity(), CreateCouponActivity.class);
		intent.putExtra("pharmacyId", activity.getIntent().getStringExtra("pharmacyId"));
		// chainId is forwarded only when non-empty, so otherwise the target gets no such extra at
		// all.
		if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("chainId"))) {
			intent.putExtra("chainId", activity.getIntent().getStringExtra("chainId"));
		}
		intent.putExtra("flag", activity.couponFlag);
		intent.putExtra("name", activity.getIntent().getStringExtra("name"));
		activity.startActivityForResult(intent, 400);
	}
}
