/*
 * Click listener bound to the body guide activity; its onClick body is empty, so clicks have no
 * effect.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PeopleGuideClickListener implements View.OnClickListener {
	final PeopleGuideActivity activity;
	PeopleGuideClickListener(PeopleGuideActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}

}
