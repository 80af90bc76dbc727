/*
 * Restarts the address list from its first page when the user pulls to refresh, by zeroing the
 * page index before loading again.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class AddressRefreshListener implements OnRefreshListener {

	final AddressListActivity activity;

	AddressRefreshListener(AddressListActivity act) {
		activity = act;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.loadAddresses();
	}
}
