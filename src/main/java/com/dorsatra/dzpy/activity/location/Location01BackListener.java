package com.dorsatra.dzpy.activity.location;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class Location01BackListener implements OnTitleBarBackListener {
	final SelectLocation01 activity;
	
	Location01BackListener(SelectLocation01 activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		// Finishing without a result gives the caller RESULT_CANCELED.
		activity.finish();
	}
}
