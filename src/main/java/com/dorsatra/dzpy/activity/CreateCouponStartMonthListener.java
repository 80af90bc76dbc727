/*
 * When the start month wheel changes, refills the day wheel with the days of the chosen month in
 * the year on the other wheel, counted from today's year.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class CreateCouponStartMonthListener implements OnWheelSelectListener{
    final CreateCouponActivity activity;
    final LoopView wheel;
    final LoopView otherWheel;
    
    CreateCouponStartMonthListener(CreateCouponActivity parent, LoopView wheel, LoopView otherWheel) {
        this.activity = parent;
        this.wheel = wheel;
        this.otherWheel = otherWheel;
    }
    
    @Override
    public void onItemSelected(int index) {
        // index+1 turns the 0-based month index into the calendar month that dayItems receives.
        wheel.setItems(activity.dayItems(otherWheel.getSelectedItem()+activity.today.get(Calendar.YEAR)-1, index+1));
    }
}
