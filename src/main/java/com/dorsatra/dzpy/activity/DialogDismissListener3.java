package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    DialogDismissListener3(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog given at construction.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }


}
