/*
 * Loads the next flash-sale page when the list reaches its end and asks for more.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class SeckillRefreshListener implements OnLoadMoreListener{

	final SeckillActivity activity;
	
	SeckillRefreshListener(SeckillActivity act) {
		activity = act;
	}

	@Override
	public void onLoadMore() {
		activity.loadPage();
	}

}
