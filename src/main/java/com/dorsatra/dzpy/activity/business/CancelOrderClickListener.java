package com.dorsatra.dzpy.activity.business;

import android.view.View;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        // Status 5 is set on the shared order before saving; a failed save does not reset it.
        OrderDetailActivity.currentOrder.setStatus(5);
        OrderDetailActivity.currentOrder.saveInBackground(new CancelOrderCallback(this));
    }
}
