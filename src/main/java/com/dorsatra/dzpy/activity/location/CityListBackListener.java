/*
 * Closes the city list without setting a result, so the caller sees RESULT_CANCELED and stays
 * open.
 */
package com.dorsatra.dzpy.activity.location;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CityListBackListener implements OnTitleBarBackListener {
	final SelectLocation02 activity;
	
	CityListBackListener(SelectLocation02 activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
