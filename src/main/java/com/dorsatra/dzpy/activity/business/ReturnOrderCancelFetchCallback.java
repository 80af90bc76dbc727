/*
 * Decides from a freshly fetched return request whether a cancel may go ahead: a processed request
 * shows a contact-support toast and reloads the list, while a pending one opens the cancel dialog.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.OrderStatus;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class ReturnOrderCancelFetchCallback implements GetCallback<ParseObject> {
    final ReturnOrderCancelClickListener parent;

    ReturnOrderCancelFetchCallback(ReturnOrderCancelClickListener listener) {
        parent = listener;
    }

    @Override
    public void done(ParseObject object, ParseException t) {
        handleFetchResult(object, t);
    }

    public void handleFetchResult(ParseObject object, ParseException e) {
        if (e == null) {
            // A status of 1 or more, or ORDER_RETURN_COMPLETE, blocks the cancel; any other value
            // opens the dialog for the adapter's item at the stored position.
            if (object.getInt("status") == OrderStatus.ORDER_RETURN_COMPLETE || object.getInt("status") >= 1) {
                parent.adapter.activity.showToast("无法取消，有疑问请联系客服");
                parent.adapter.activity.loadReturns();
            }
            else {
                parent.adapter.activity.showCancelDialog(parent.adapter.data.get(parent.position));
            }
        } else
            parent.adapter.activity.showToast("网络连接失败，请重试");
    }
}
