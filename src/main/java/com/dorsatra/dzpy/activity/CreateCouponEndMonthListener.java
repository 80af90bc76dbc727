/*
 * When the end month wheel changes, refills the day wheel with the days of the chosen month in the
 * year selected on the other wheel.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class CreateCouponEndMonthListener implements OnWheelSelectListener{
    final CreateCouponActivity activity;
    final LoopView wheel;
    final LoopView otherWheel;
    
    CreateCouponEndMonthListener(CreateCouponActivity parent, LoopView wheel, LoopView otherWheel) {
        this.activity = parent;
        this.wheel = wheel;
        this.otherWheel = otherWheel;
    }
    
    @Override
    public void onItemSelected(int index) {
        // Here the year is counted from tomorrow's year, as the end year listener counts it.
        wheel.setItems(activity.dayItems(otherWheel.getSelectedItem()+activity.tomorrow.get(Calendar.YEAR)-1, index+1));
    }
}
