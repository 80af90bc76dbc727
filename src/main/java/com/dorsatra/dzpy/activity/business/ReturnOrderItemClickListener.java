/*
 * Opens SaleReturnActivity for the row's OrderProduct, passing its objectId as the objectId extra
 * and starting it for a result, so the reply comes back to MyReturnOrderActivity's
 * onActivityResult under request code 100.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.OrderProduct;

class ReturnOrderItemClickListener implements View.OnClickListener {
    final ReturnOrderAdapter adapter;
    final OrderProduct product;

    ReturnOrderItemClickListener(ReturnOrderAdapter orderAdapter, OrderProduct groupProduct) {
        adapter = orderAdapter;
        product = groupProduct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getActivity(), SaleReturnActivity.class);
        intent.putExtra("objectId", product.getObjectId());
        adapter.activity.startActivityForResult(intent, 100);
    }
}
