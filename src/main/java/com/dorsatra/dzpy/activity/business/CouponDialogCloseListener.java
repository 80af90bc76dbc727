/*
 * Close-button handler inside the coupon dialog; it reaches the dialog through the click
 * listener's fragment and dismisses it, leaving it cached for the next open.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class CouponDialogCloseListener implements View.OnClickListener {
	final CouponDialogClickListener clickListener;

	CouponDialogCloseListener(CouponDialogClickListener couponDialogClickListener) {

		clickListener = couponDialogClickListener;
	}

	@Override
	public void onClick(View v) {
		clickListener.fragment.couponDialog.dismiss();
	}
}
