package com.dorsatra.dzpy.activity.business;

class ShopRefreshListener implements android.support.v4.widget.cm {

	final OverseaShopHomeActivity activity;

	ShopRefreshListener(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.loadGroupProducts();
		activity.loadProducts();
	}


}
