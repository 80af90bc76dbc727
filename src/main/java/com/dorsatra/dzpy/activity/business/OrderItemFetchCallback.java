/*
 * Fills the order detail screen's goods list from a fetched OrderItem and shows the total quantity
 * of all its products.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.parse.GetCallback;
import com.parse.ParseException;

class OrderItemFetchCallback implements GetCallback<OrderItem> {
    final OrderDetailActivity activity;

    OrderItemFetchCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(OrderItem object, ParseException t) {
        handleItemResult(object, t);
    }

    public void handleItemResult(OrderItem item, ParseException e) {
        // A failed fetch closes the dialog; a missing order is not reported as an error.
        if (e != null) {
            if (activity.successDialog != null)
                activity.successDialog.dismiss();
            if (e.getCode() != ParseException.OBJECT_NOT_FOUND)
                activity.showToast("加载失败，请重试");
            return;
        }
        // A null item with no error leaves the success dialog, the list and the count text
        // untouched.
        if (item != null) {
            if (activity.successDialog != null)
                activity.successDialog.dismiss();
            // Clearing first keeps a repeated fetch from appending duplicate rows;
            // notifyDataSetChanged then redraws the list from the new data.
            activity.goodsAdapter.clear();
            activity.goodsAdapter.addAll(item.getOrderProduct());
            activity.goodsAdapter.notifyDataSetChanged();

            // Sums each product's count rather than counting rows, so two products with counts 2
            // and 3 show a total of 5 items.
            int itemCount = 0;
            for (OrderProduct orderProduct : item.getOrderProduct())
                itemCount += orderProduct.getCount();
            activity.paymentView.setText("共" + itemCount + "件");
        }
    }
}
