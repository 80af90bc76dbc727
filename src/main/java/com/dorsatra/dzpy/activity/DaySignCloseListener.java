/*
 * Finishes DaySignActivity when the title bar reports a tap on its back button.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class DaySignCloseListener implements OnTitleBarBackListener {

	final DaySignActivity activity;
	
    DaySignCloseListener(DaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
    	activity.finish();
    }
}
