/*
 * On pull-to-refresh, resets the activity's page counter to 0 before loading, so
 * CollectQueryCallback replaces the rows instead of appending to them.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CollectRefreshListener implements
		OnRefreshListener {

	final CollectActivity activity;

	CollectRefreshListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
		activity.loadCollections();
	}
}
