/*
 * Receives the result of deleting a collection record on the server and, only on success, drops
 * the row at the remembered position from the adapter.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class CollectDeleteCallback implements
		DeleteCallback {

	final CollectActivity activity;
	final int position;

	CollectDeleteCallback(CollectActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void done(ParseException e) {
		onDeleteResult(e);
	}

	/**
	 * Open swipe panels are closed and the adapter is set again so the list redraws without the
	 * removed row; on failure nothing changes.
	 */
	public void onDeleteResult(ParseException e) {
		if (e == null) {
			activity.adapter.removeItem(position);
			activity.adapter.closeAllItems();
			activity.refreshListView.setAdapter(activity.adapter);
		}
	}
}
