/*
 * Cancel button of the start-date picker: it only dismisses the dialog, so the activity's
 * todayYear, todayMonth and todayDay keep their earlier values.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

class CreateCouponStartDateCancelListener implements View.OnClickListener{
    final CreateCouponActivity activity;
    final Dialog dialog;
    
    CreateCouponStartDateCancelListener(CreateCouponActivity parent, Dialog dialog) {
        this.activity = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
