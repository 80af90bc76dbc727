/*
 * Finishes the person info activity on any click of the view it is attached to.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PersonInfoCloseListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	PersonInfoCloseListener(PersonInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
