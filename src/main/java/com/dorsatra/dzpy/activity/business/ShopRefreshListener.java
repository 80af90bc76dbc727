/*
 * On pull-to-refresh, reloads both the group-buy banner and the product list of the shop screen.
 */
package com.dorsatra.dzpy.activity.business;

class ShopRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final OverseaShopHomeActivity activity;

	ShopRefreshListener(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadGroupProducts();
		activity.loadProducts();
	}


}
