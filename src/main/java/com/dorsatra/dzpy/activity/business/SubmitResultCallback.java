/*
 * Completes a return submission after the OrderReturn record is saved.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;

import com.dorsatra.dzpy.model.OrderReturn;
import com.parse.ParseException;
import com.parse.SaveCallback;

class SubmitResultCallback implements SaveCallback {

    final ReturnCommitActivity activity;

    final OrderReturn orderReturn;

    SubmitResultCallback(ReturnCommitActivity activity, OrderReturn orderReturn) {
        this.activity = activity;
        this.orderReturn = orderReturn;
    }

    @Override
    public void done(ParseException e) {
        handleSaveResult(e);
    }

    public void handleSaveResult(ParseException e) {
        // The loading dialog closes first so that both outcomes leave the screen usable.
        activity.loadingDialog.dismiss();
        if (e == null) {
            // The product is linked to the saved return in a background save whose result is not
            // checked. RESULT_OK is then set before finish so the caller sees success.
            activity.orderProduct.setOrderReturn(orderReturn);
            activity.orderProduct.saveInBackground();
            activity.showToast("退货申请已提交");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // On failure the screen stays open so the user can submit again.
            activity.showToast("申请失败请重试!");
        }
    }
}
