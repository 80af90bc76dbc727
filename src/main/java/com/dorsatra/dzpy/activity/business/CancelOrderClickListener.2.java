package com.dorsatra.dzpy.activity.business;

import android.view.View;

/**
 * Cancels through handleCancelOrService(true), the same entry the return button calls with false.
 */
class CancelOrderClickListener implements View.OnClickListener {

    final SaleReturnActivity activity;

    CancelOrderClickListener(SaleReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleCancelOrService(true);
    }
}
