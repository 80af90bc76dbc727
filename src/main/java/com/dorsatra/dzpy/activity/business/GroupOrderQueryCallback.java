/*
 * Checks the group order after OrderSubscriber has saved the order for joining it, and starts
 * payment only when the group can still be joined. A full or expired group gets a toast instead.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class GroupOrderQueryCallback implements GetCallback<ParseObject> {
    final OrderSubscriber parent;

    GroupOrderQueryCallback(OrderSubscriber orderSubscriber) {
        this.parent = orderSubscriber;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        onGroupOrderFetched(object, e);
    }

    public void onGroupOrderFetched(ParseObject groupOrder, ParseException e) {
        this.parent.activity.loadingDialog.dismiss();
        if (groupOrder != null) {
            // Fullness is checked first, so a group that is both full and over a day old reports
            // full. A status of fail, or an age over one day, means expired.
            if ((groupOrder.getString("status").equals("success")) || (groupOrder.getInt("lackNum") == 0)) {
                this.parent.activity.showToast("团已满");
            } else if ((groupOrder.getString("status").equals("fail")) || (CommonUtils.isOlderThanOneDay(groupOrder.getCreatedAt()))) {
                this.parent.activity.showToast("团已经过期");
            } else {
                PayActivity.startPayWithOrderId(this.parent.activity.getActivity(), this.parent.activity.orderItem, CommitOrderActivity.mode, CommitOrderActivity.groupOrderId);
            }
        } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            this.parent.activity.showToast("网络连接失败，请重试");
        }
    }
}
