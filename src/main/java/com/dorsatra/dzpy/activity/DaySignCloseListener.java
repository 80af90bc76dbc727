package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnBackClickListener;

class DaySignCloseListener implements OnBackClickListener {

	final DaySignActivity activity;
	
    DaySignCloseListener(DaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
    	activity.finish();
    }
}
