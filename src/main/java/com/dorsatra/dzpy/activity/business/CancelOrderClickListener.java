/*
 * Cancels the detail screen's shared static current order by showing the loading dialog, setting
 * its status to ORDER_CANCELED locally and saving it in the background, with CancelOrderCallback
 * closing the dialog and reporting the outcome.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.OrderStatus;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        OrderDetailActivity.currentOrder.setStatus(OrderStatus.ORDER_CANCELED);
        OrderDetailActivity.currentOrder.saveInBackground(new CancelOrderCallback(this));
    }
}
