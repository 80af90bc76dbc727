/*
 * Handles the title-bar back tap. It closes an open panel; otherwise it discards the shared
 * selection and finishes with result code 10 and no data.
 */
package com.dorsatra.dzpy.activity.localpic;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class SelectBackListener implements OnTitleBarBackListener {
	final SelectImageActivity activity;
	
	SelectBackListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		if(activity.panel.isOpen()) {
			activity.panel.collapsePanel();
		} else {
			SelectImageActivity.selectedImages.clear();
			activity.setResult(10);
			activity.finish();
		}
	}
}
