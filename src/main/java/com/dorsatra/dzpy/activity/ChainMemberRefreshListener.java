/*
 * Pull-to-refresh for the member list: memberPage is set to 0 before loadMembers, so
 * MemberQueryCallback replaces the list instead of appending to it.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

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
