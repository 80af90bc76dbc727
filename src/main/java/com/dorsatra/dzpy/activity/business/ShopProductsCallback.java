/*
 * Shows the fetched shop products in the group list with a new ProductAdapter, plus a click
 * listener that looks up products in the same list.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ShopProductsCallback implements FindCallback<ParseObject> {

	final OverseaShopHomeActivity activity;

	ShopProductsCallback(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> result, ParseException error) {
		showProducts(result, error);
	}

	public void showProducts(final List<ParseObject> products, ParseException e) {
		// The flag and spinner are reset before the error check, so a failed or null result still
		// stops the refresh. The existing adapter is then kept.
		activity.productsLoaded = false;
		activity.refreshLayout.setRefreshing(false);
		if (e != null || products == null) {
			return;
		}
		com.dorsatra.dzpy.adapter.ProductAdapter productAdapter = new com.dorsatra.dzpy.adapter.ProductAdapter(activity.getActivity(), products);
		activity.groupList.setAdapter(productAdapter);
		activity.groupList.setOnItemClickListener(new ProductClickListener(this, products));
	}

}
