/*
 * Opens SaleReturnActivity for an order product that already has a return, passing the product's
 * objectId under "objectId" and requesting a result with code 100, distinct from the apply flow's
 * 200.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.OrderProduct;

class ReturnDetailClickListener implements View.OnClickListener {
    final OrderDetailProductAdapter adapter;
    final OrderProduct product;

    ReturnDetailClickListener(OrderDetailProductAdapter adapter, OrderProduct orderproduct) {
        this.adapter = adapter;
        product = orderproduct;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getActivity(), SaleReturnActivity.class);
        intent.putExtra("objectId", product.getObjectId());
        adapter.activity.startActivityForResult(intent, 100);
    }
}
