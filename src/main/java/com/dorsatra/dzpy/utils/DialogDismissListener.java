/*
 * Click listener that closes the dialog it was built with; UiHelper.bindDialogButtons attaches it
 * to the dialog_title2 view.
 */
package com.dorsatra.dzpy.utils;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final UiHelper helper;

    DialogDismissListener(UiHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
