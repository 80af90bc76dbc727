/*
 * Deletes the detail screen's shared current order in the background behind a loading dialog,
 * leaving OrderDeleteCallback to close the dialog and report.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDeleteClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDeleteClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        OrderDetailActivity.currentOrder.deleteInBackground(new OrderDeleteCallback(this));
    }
}
