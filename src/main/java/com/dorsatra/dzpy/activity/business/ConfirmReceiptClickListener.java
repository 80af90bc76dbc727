package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ConfirmReceiptClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The confirm dialog closes and the loading dialog opens before the save.
        activity.receiptDialog.dismiss();
        activity.loadingDialog.show();
        // Status 3 is set on the shared order before saving; the failure path leaves it set.
        OrderDetailActivity.currentOrder.setStatus(3);
        OrderDetailActivity.currentOrder.saveInBackground(new ConfirmReceiptCallback(this));
    }
}
