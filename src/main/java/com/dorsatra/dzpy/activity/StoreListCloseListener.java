/*
 * Finishes the pharmacy list activity when the title bar's back button is clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class StoreListCloseListener implements OnTitleBarBackListener {
	final NewStoreListActivity activity;
	StoreListCloseListener(NewStoreListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onBackClick() {
		activity.finish();
	}

}
