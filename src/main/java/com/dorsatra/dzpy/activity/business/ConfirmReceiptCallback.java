/*
 * Reports the outcome of the confirm-receipt save started by ConfirmReceiptClickListener.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ConfirmReceiptCallback implements SaveCallback {
    final ConfirmReceiptClickListener parent;

    ConfirmReceiptCallback(ConfirmReceiptClickListener listener) {
        parent = listener;
    }

    @Override
    public void done(ParseException t) {
        handleConfirmResult(t);
    }

    public void handleConfirmResult(ParseException e) {
        // The loading dialog closes either way; success shows a receipt-confirmed toast, sets
        // result code 400 and finishes the screen, while failure only shows a failure toast and
        // keeps the screen open.
        parent.activity.loadingDialog.dismiss();
        if (e == null) {
            parent.activity.showToast("确认收货成功");
            parent.activity.setResult(400);
            parent.activity.finish();
        }
        else
            parent.activity.showToast("确认收货失败");
    }
}
