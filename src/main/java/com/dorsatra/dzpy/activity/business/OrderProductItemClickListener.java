/*
 * Opens the product detail screen for the tapped row of the order's goods list, taking the product
 * from the adapter's OrderProduct at that position.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.model.OrderProduct;

class OrderProductItemClickListener implements LinearListView.OnItemClickListener {
    final OrderDetailActivity activity;

    OrderProductItemClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // The row position must index the adapter data, and that entry must be an OrderProduct for
        // the cast to succeed.
        OverseaProductDetailActivity.start(activity.getActivity(), ((OrderProduct) activity.goodsAdapter.getData().get(position)).getProduct());
    }
}
