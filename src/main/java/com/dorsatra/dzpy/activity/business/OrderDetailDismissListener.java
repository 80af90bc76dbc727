/*
 * Closes the order detail screen's receipt dialog on click, leaving the order and its status
 * unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDetailDismissListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailDismissListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiptDialog.dismiss();
    }
}
