/*
 * Cancel button of the end-date picker: it only dismisses the dialog, so the activity's end year,
 * month and day keep their earlier values.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class CreateCouponEndDateCancelListener implements View.OnClickListener{
    final CreateCouponActivity activity;
    final Dialog dialog;
    
    CreateCouponEndDateCancelListener(CreateCouponActivity parent, Dialog dialog) {
        this.activity = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
