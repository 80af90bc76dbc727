/*
 * Receives the loaded order for the return form, picks out the product being returned and fills in
 * the refund amount, unit price and count. A missing order or product shows an error toast and
 * closes the screen. Only on success is the submit button enabled.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.parse.GetCallback;
import com.parse.ParseException;

import java.util.List;

class OrderLoadCallback implements GetCallback<OrderItem> {

    final ReturnCommitActivity activity;

    final String productId;

    OrderLoadCallback(ReturnCommitActivity activity,String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void done(OrderItem object, ParseException e) {
        handleOrderLoaded(object, e);
    }

    public void handleOrderLoaded(OrderItem order, ParseException e) {
        // The ParseException is not inspected; only a null order selects the error path.
        if (order != null) {
            List<OrderProduct> products = order.getOrderProduct();
            activity.orderProduct = activity.findProductById(productId, products);
            int totalCount = activity.getTotalCount(products);
            if (activity.orderProduct == null) {
                activity.showToast("退款出现异常!");
                activity.finish();
                return;
            }
            // The order discount is shared by count: a total price of 100, privilege 20, product
            // count 2 and total count 4 give 100 - 40/4 = 90.
            activity.refundAmount = activity.orderProduct.getTotalPrice()
                    - (order.getPrivilegePrice() * activity.orderProduct.getCount()) / totalCount;
            activity.unitPrice = activity.orderProduct.getPrice();
            activity.priceView.setText(activity.getString(R.string.ui_label_price_slice, activity.refundAmount));
            activity.countView.setText(activity.getString(R.string.ui_label_unit_price_slice, activity.unitPrice, activity.orderProduct.getCount()));
            // Submit is enabled last so the form cannot be submitted before orderProduct and the
            // refund amount are set.
            activity.submitButton.setEnabled(true);
        } else {
            activity.showToast("退款出现异常!");
            activity.finish();
        }
    }
}
