/*
 * Validates a group order fetched for the commit screen. If the group is neither full nor expired,
 * it starts payment for the activity's current order using the static mode and groupOrderId.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class GroupStatusCallback implements GetCallback<ParseObject> {
    final CommitOrderActivity activity;

    GroupStatusCallback(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        onGroupStatusChecked(object, e);
    }

    public void onGroupStatusChecked(ParseObject parseObject, ParseException e) {
        // The loading dialog is dismissed first, so every outcome leaves the screen usable,
        // including a silent not-found.
        this.activity.loadingDialog.dismiss();
        if (parseObject != null) {
            // A status of success or a lackNum of 0 means full. A status of fail or a creation
            // time older than one day means expired, and the full check wins when both apply.
            if ((parseObject.getString("status").equals("success")) || (parseObject.getInt("lackNum") == 0)) {
                this.activity.showToast("团已满");
            } else if ((parseObject.getString("status").equals("fail")) || (CommonUtils.isOlderThanOneDay(parseObject.getCreatedAt()))) {
                this.activity.showToast("团已经过期");
            } else {
                PayActivity.startPayWithOrderId(this.activity.getActivity(), this.activity.orderItem, CommitOrderActivity.mode, CommitOrderActivity.groupOrderId);
            }
        } else if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            this.activity.showToast("查询失败，请重试");
        }
    }
}
