/*
 * Load-more hook for the pharmacy popup list: it calls loadPharmacies with pharmacyPage unchanged,
 * so the next page of pharmacies is requested.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class ChainMemberPagingListener implements OnLoadMoreListener {
	final ChainMemberManagerActivity activity;
	
	ChainMemberPagingListener(ChainMemberManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadPharmacies();
	}

}
