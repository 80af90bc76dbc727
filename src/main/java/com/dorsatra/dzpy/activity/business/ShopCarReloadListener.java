package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

/**
 * Pull-to-refresh reloads the whole cart.
 */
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
