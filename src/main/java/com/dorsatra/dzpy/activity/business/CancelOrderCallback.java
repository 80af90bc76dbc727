/*
 * Finishes the cancel-order flow begun by CancelOrderClickListener once the background save of the
 * shared current order replies.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CancelOrderCallback implements SaveCallback {
    final CancelOrderClickListener parent;

    CancelOrderCallback(CancelOrderClickListener listener) {
        parent = listener;
    }

    @Override
    public void done(ParseException t) {
        handleCancelResult(t);
    }

    public void handleCancelResult(ParseException e) {
        // The loading dialog closes on both outcomes; only success sets result code 400 and
        // finishes the detail screen, so on failure the user stays there to try again.
        parent.activity.loadingDialog.dismiss();
        if (e == null) {
            parent.activity.showToast("订单已经取消");
            parent.activity.setResult(400);
            parent.activity.finish();
        } else
            parent.activity.showToast("订单取消失败");
    }
}
