/*
 * Closes the given dialog when clicked. The activity reference is stored alongside it, but the
 * click only calls dismiss.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final ReturnCommitActivity activity;

    final Dialog dialog;

    DialogDismissListener(ReturnCommitActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
