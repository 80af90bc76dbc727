/*
 * Closes the given dialog on click, doing the same as CancelDialogListener and keeping the publish
 * page open.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
class DismissDialogListener implements View.OnClickListener {
    final PublishActivity activity;
    final Dialog dialog;

    DismissDialogListener(PublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
