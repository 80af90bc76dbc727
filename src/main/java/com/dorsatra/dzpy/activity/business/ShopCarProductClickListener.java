/*
 * Opens the product detail screen for the tapped row's product, using the adapter's context.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ProductItem;

class ShopCarProductClickListener implements View.OnClickListener{

	final ShopCarAdapter adapter;
	final ProductItem product;
	
	ShopCarProductClickListener(ShopCarAdapter adapter, ProductItem p) {
		this.adapter = adapter;
		product = p;
	}

	@Override
	public void onClick(View v) {
		OverseaProductDetailActivity.start(adapter.context,product);
	}

}
