/*
 * Opens the identity screen from the pharmacy list, with repeat taps throttled by the base class;
 * the intent uses the application context but is started from the activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.ThrottledClickListener;

class StoreListIdentityClickListener extends ThrottledClickListener {
	final NewStoreListActivity activity;
	StoreListIdentityClickListener(NewStoreListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onThrottledClick(View v) {
		Intent identity = new Intent(activity.getApplication(), IdentityActivity.class);
		activity.startActivity(identity);
	}

}
