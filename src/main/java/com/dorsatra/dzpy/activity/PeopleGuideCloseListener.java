/*
 * Finishes the body guide activity when the title bar's back button is clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PeopleGuideCloseListener implements OnTitleBarBackListener {
	final PeopleGuideActivity activity;
	PeopleGuideCloseListener(PeopleGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onBackClick() {
		activity.finish();	
	}

}
