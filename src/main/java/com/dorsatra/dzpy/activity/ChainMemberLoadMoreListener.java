/*
 * Load-more hook for the member list: it calls loadMembers without resetting memberPage, so the
 * next page of members is requested.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class ChainMemberLoadMoreListener implements OnLoadMoreListener {

	final ChainMemberManagerActivity activity;
	
	ChainMemberLoadMoreListener(ChainMemberManagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.loadMembers();
	}

}
