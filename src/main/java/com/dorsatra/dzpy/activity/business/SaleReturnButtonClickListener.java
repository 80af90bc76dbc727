/*
 * Handles the sale return button. While the order product has not loaded, it restarts loading and
 * says data is loading. Once the product is loaded, it blocks a completed refund or opens the
 * cancel flow.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.OrderStatus;
import com.parse.ParseObject;

class SaleReturnButtonClickListener implements View.OnClickListener {

    final SaleReturnActivity activity;

    SaleReturnButtonClickListener(SaleReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // orderProduct stays null until loading finishes, so a click before then retries the load
        // instead of acting.
        if (activity.orderProduct == null) {
            activity.loadProgress();
            activity.showCenterToast("数据加载中");
        } else {
            // No orderReturn yet means no return was filed, so the click falls through to the
            // cancel flow.
            ParseObject orderReturn = activity.orderProduct.getParseObject("orderReturn");
            // status 4: already refunded
            if (orderReturn != null && orderReturn.getInt("status") == OrderStatus.ORDER_RETURN_COMPLETE) {
                activity.showCenterToast("已退款，如有疑问，请点击联系客服");
            } else {
                // false opens the confirm dialog for cancelling; the screen's cancel button
                // passes true for the service call.
                activity.handleCancelOrService(false);
            }
        }
    }
}
