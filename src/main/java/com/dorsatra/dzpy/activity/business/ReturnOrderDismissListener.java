/*
 * Closes MyReturnOrderActivity's cancel dialog without deleting the request, leaving the return
 * list unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ReturnOrderDismissListener implements View.OnClickListener {
    final MyReturnOrderActivity activity;

    ReturnOrderDismissListener(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
    }
}
