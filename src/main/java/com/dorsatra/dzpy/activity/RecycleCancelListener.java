/*
 * Click handler that closes a dialog shown over AddRemindActivity.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog and changes nothing else.
 */
class RecycleCancelListener implements View.OnClickListener {
    final AddRemindActivity activity;
    /**
     * The dialog this listener closes, supplied by whoever builds it.
     */
    final Dialog dialog;

    RecycleCancelListener(AddRemindActivity addRemindActivity, Dialog dialog) {
        this.activity = addRemindActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
