package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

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
