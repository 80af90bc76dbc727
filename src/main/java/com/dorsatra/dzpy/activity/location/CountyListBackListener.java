/*
 * Closes the county list without setting a result, so the city screen sees RESULT_CANCELED and
 * stays open.
 */
package com.dorsatra.dzpy.activity.location;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CountyListBackListener implements OnTitleBarBackListener {
	final SelectLocation03 activity;
	
	CountyListBackListener(SelectLocation03 activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
