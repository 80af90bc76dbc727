/*
 * Confirm button of the end-date picker: it turns the three wheel selections into the activity's
 * end year, month and day, shows them in the end-date text and closes the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.Calendar;

class CreateCouponEndDateConfirmListener implements View.OnClickListener{
    final CreateCouponActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    final LoopView dayWheel;
    final Dialog dialog;
    
    CreateCouponEndDateConfirmListener(CreateCouponActivity parent, LoopView yearWheel, LoopView monthWheel, LoopView dayWheel, Dialog dialog) {
        this.activity = parent;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Year index 0 is the year before tomorrow's year, so with tomorrow in year Y index 1
        // stores Y.
        this.activity.endYear = this.activity.tomorrow.get(Calendar.YEAR) -1+yearWheel.getSelectedItem();
        this.activity.endMonth = monthWheel.getSelectedItem();
        this.activity.endDay =  dayWheel.getSelectedItem()+1;
        
        // The month is stored 0-based and shifted by one only here, and both parts are padded to
        // two digits, so month index 2 with day index 4 prints "-03-05".
        this.activity.endDateText.setText(this.activity.endYear + "-" +  String.format("%02d",this.activity.endMonth+1) + "-" + String.format("%02d",activity.endDay));
        
        dialog.dismiss();
    }
}
