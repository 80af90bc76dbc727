/*
 * Cancel button of AccountActivity's birthday dialog. Unlike BirthdayConfirmListener, it neither
 * updates the birthday row nor saves the user.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class BirthdayCancelListener implements View.OnClickListener {
    final AccountActivity activity;
    final Dialog dialog;

    BirthdayCancelListener(AccountActivity activity, Dialog dialog) {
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
