/*
 * Closes the dialog it was built with when its view is clicked, leaving the publish page open.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框取消按钮点击
 */
class CancelDialogListener implements View.OnClickListener {
    final PublishActivity activity;
    final Dialog dialog;

    CancelDialogListener(PublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
