/*
 * Finishes the feedback activity when the title bar's back button is clicked.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class OpinionCloseListener implements OnTitleBarBackListener {
	final OpinionActivity activity;
	OpinionCloseListener(OpinionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onBackClick() {
		activity.finish();
	}

}
