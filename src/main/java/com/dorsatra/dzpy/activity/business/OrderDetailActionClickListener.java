/*
 * Asks the order detail screen to show its receipt dialog whenever the bound view is clicked.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class OrderDetailActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReceiptDialog();
    }
}
