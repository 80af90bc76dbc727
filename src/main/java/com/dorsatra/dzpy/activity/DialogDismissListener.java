/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is stored
 * but not used.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final ChainPublishActivity activity;
    final Dialog dialog;

    DialogDismissListener(ChainPublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
