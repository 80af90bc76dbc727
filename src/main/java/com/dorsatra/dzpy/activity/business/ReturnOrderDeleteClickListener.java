/*
 * Cancels a return request by closing the cancel dialog and deleting the request's ParseObject in
 * the background, with ReturnOrderDeleteCallback updating the list.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.parse.ParseObject;

class ReturnOrderDeleteClickListener implements View.OnClickListener {
    final MyReturnOrderActivity activity;
    final ParseObject order;

    ReturnOrderDeleteClickListener(MyReturnOrderActivity activity, ParseObject object) {
        this.activity = activity;
        order = object;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        order.deleteInBackground(new ReturnOrderDeleteCallback(this));
    }
}
