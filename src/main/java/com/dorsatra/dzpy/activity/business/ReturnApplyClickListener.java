/*
 * Opens ReturnSelectActivity for one order product, passing the current order's id and the
 * product's id, and waits for its result under request code 200.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.OrderProduct;

class ReturnApplyClickListener implements View.OnClickListener {
    final OrderDetailProductAdapter adapter;
    final OrderProduct product;

    ReturnApplyClickListener(OrderDetailProductAdapter adapter, OrderProduct orderproduct) {
        this.adapter = adapter;
        product = orderproduct;
    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getActivity(), ReturnSelectActivity.class);
        intent.putExtra("orderId", OrderDetailActivity.currentOrder.getObjectId());
        intent.putExtra("orderProductId", product.getObjectId());
        // The request is made on adapter.activity, whose result handler receives code 200.
        adapter.activity.startActivityForResult(intent, 200);
    }
}
