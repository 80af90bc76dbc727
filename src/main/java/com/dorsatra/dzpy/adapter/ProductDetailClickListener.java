/*
 * Row click handler that opens OverseaProductDetailActivity with the product found at its stored
 * position in the adapter's data at the time of the tap.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    ProductDetailClickListener(ProductAdapter productAdapter, int position) {
        this.adapter = productAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OverseaProductDetailActivity.start(adapter.context, adapter.data.get(position));
    }
}
