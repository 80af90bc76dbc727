/*
 * Closes the collection screen when the title bar's back control is tapped, by finishing the
 * activity it was built with.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CollectBackListener implements
		OnTitleBarBackListener {

	final CollectActivity activity;

	CollectBackListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
