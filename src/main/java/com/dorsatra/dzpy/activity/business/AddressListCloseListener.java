package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.BackClickListener;

/**
 * Back button handler that finishes AddressListActivity.
 */
class AddressListCloseListener implements BackClickListener {
	final AddressListActivity activity;

	AddressListCloseListener(AddressListActivity addressListActivity) {

		activity = addressListActivity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
