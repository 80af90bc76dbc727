/*
 * Confirm button of the start-date picker: it turns the three wheel selections into the activity's
 * todayYear, todayMonth and todayDay, shows them in the start-date text and closes the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.Calendar;

class CreateCouponStartDateConfirmListener implements View.OnClickListener{
    final CreateCouponActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    final LoopView dayWheel;
    final Dialog dialog;
    
    CreateCouponStartDateConfirmListener(CreateCouponActivity parent, LoopView yearWheel, LoopView monthWheel, LoopView dayWheel, Dialog dialog) {
        this.activity = parent;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Year index 0 is the year before today's year, so with today in year Y index 1 gives Y;
        // the month stays 0-based and the day is index+1.
        this.activity.todayYear = this.activity.today.get(Calendar.YEAR) -1+yearWheel.getSelectedItem();
        this.activity.todayMonth = monthWheel.getSelectedItem();
        this.activity.todayDay =  dayWheel.getSelectedItem()+1;
        
        // The month is shifted by one only here and both parts are padded, so month index 0 with
        // day index 8 prints "-01-09".
        this.activity.startDateText.setText(this.activity.todayYear + "-" +  String.format("%02d",this.activity.todayMonth+1) + "-" + String.format("%02d",this.activity.todayDay));
        
        dialog.dismiss();
    }
}
