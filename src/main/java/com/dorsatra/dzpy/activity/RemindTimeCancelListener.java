/*
 * Cancel button for a time dialog in AddRemindActivity. It only dismisses the dialog and leaves
 * the reminder's times unchanged.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class RemindTimeCancelListener implements View.OnClickListener {
    final AddRemindActivity activity;
    final Dialog dialog;

    RemindTimeCancelListener(AddRemindActivity addRemindActivity, Dialog dialog) {
        this.activity = addRemindActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
