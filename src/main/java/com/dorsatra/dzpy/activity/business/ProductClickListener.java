/*
 * Opens the detail screen for the tapped product, found by position in the same list the product
 * adapter was built from.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.linearlistview.LinearListView;
import com.parse.ParseObject;

import java.util.List;

class ProductClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
	final ShopProductsCallback callback;
	final List products;

	ProductClickListener(ShopProductsCallback callback, List products) {
		this.callback = callback;
		this.products = products;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		// The position indexes the list directly, so it has to match the adapter's order.
		ParseObject product = (ParseObject) products.get(position);
		OverseaProductDetailActivity.start(callback.activity.getActivity(), product);
	}

}
