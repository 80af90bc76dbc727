/*
 * Cancel button of a ChainPublishActivity dialog, bound to the one dialog it was built with.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and changes nothing on the activity.
 */
class BeginDateCancelListener implements View.OnClickListener {
    final ChainPublishActivity activity;
    final Dialog dialog;

    BeginDateCancelListener(ChainPublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing is written back, so any choice made in the dialog before cancel is dropped.
        this.dialog.dismiss();
    }
}
