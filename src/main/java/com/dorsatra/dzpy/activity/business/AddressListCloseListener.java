/*
 * Title-bar back handler that closes the address list screen by finishing its activity whenever
 * the back button is tapped.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AddressListCloseListener implements OnTitleBarBackListener {
	final AddressListActivity activity;

	AddressListCloseListener(AddressListActivity addressListActivity) {

		activity = addressListActivity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
