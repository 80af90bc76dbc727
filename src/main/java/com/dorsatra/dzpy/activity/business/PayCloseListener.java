/*
 * Closes the payment screen when the title bar's back button is pressed.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PayCloseListener implements OnTitleBarBackListener {

	final PayActivity activity;

	PayCloseListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}

}
