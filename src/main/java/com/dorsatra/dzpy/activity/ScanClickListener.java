/*
 * Opens ScanActivity with type 500 and request code 500, so the scan result returns to
 * DrugCouponActivity under code 500.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class ScanClickListener implements View.OnClickListener {

	final DrugCouponActivity activity;
	
	ScanClickListener(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getActivity(), ScanActivity.class);
        intent.putExtra("type", 500);
        activity.startActivityForResult(intent, 500);
    }
}
