/*
 * Consumes a touch only to close an open panel; when the panel is closed, it returns false so the
 * touched view handles the event normally.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
	final SelectImageActivity activity;

	PanelTouchListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (activity.panel.isOpen()) {
			activity.panel.collapsePanel();
			handled = true;
		}
		return handled;
	}
}
