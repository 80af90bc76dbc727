/*
 * Closes the province list without setting a result, so the caller that started it receives
 * RESULT_CANCELED.
 */
package com.dorsatra.dzpy.activity.location;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ProvinceListBackListener implements OnTitleBarBackListener {
	final SelectLocation01 activity;
	
	ProvinceListBackListener(SelectLocation01 activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
