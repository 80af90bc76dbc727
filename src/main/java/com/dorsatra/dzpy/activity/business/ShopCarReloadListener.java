/*
 * Reloads the whole cart from the server when the user pulls the list down to refresh.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ShopCarReloadListener implements OnRefreshListener{
	
	final ShopCarActivity activity;
	
	ShopCarReloadListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onRefresh() {
		activity.loadCart();
	}

}
