package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class ChainMemberRefreshListener implements OnRefreshListener {
	
	final ChainMemberManagerActivity activity;
	
	ChainMemberRefreshListener(ChainMemberManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.memberPage = 0;
		activity.loadMembers();
	}

}
