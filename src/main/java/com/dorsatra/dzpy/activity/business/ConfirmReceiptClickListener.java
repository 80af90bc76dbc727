/*
 * Confirms receipt of the shared current order by closing the receipt dialog, showing the loading
 * dialog, moving the order's status to WAIT_FOR_EVALUATE and saving it in the background for
 * ConfirmReceiptCallback to report.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.OrderStatus;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ConfirmReceiptClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiptDialog.dismiss();
        activity.loadingDialog.show();
        OrderDetailActivity.currentOrder.setStatus(OrderStatus.WAIT_FOR_EVALUATE);
        OrderDetailActivity.currentOrder.saveInBackground(new ConfirmReceiptCallback(this));
    }
}
