/*
 * Pull-to-refresh for the pharmacy popup: pharmacyPage is set to 0 before loadPharmacies, so
 * PharmacyQueryCallback rebuilds the list with its null "all" entry first.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ChainMemberReloadListener implements OnRefreshListener {
	
	final ChainMemberManagerActivity activity;
	
	ChainMemberReloadListener(ChainMemberManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pharmacyPage = 0;
        activity.loadPharmacies();
	}

}
