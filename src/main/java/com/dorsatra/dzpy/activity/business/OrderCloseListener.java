/*
 * Pressing back on the commit screen finishes the activity. It first sets result code 200 when an
 * order has already been saved in this screen.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class OrderCloseListener implements OnTitleBarBackListener {
    final CommitOrderActivity activity;

    OrderCloseListener(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void onBackClick() {
        if (this.activity.orderItem != null) {
            this.activity.setResult(200);
        }
        this.activity.finish();
    }
}
