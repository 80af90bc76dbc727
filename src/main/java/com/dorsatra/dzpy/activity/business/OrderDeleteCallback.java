/*
 * Reports the outcome of the background delete of the current order started by
 * OrderDeleteClickListener.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class OrderDeleteCallback implements DeleteCallback {
    final OrderDeleteClickListener parent;

    OrderDeleteCallback(OrderDeleteClickListener listener) {
        parent = listener;
    }

    @Override
    public void done(ParseException t) {
        handleDeleteResult(t);
    }

    public void handleDeleteResult(ParseException e) {
        // The loading dialog closes either way; only a successful delete sets result code 400 and
        // finishes the detail screen.
        parent.activity.loadingDialog.dismiss();
        if (e == null) {
            parent.activity.showToast("删除订单成功");
            parent.activity.setResult(400);
            parent.activity.finish();
        } else {
            parent.activity.showToast("删除订单失败");
        }
    }
}
