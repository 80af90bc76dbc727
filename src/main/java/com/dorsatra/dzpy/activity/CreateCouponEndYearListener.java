/*
 * When the end year wheel changes, fills the wheel passed as yearWheel with the day items for the
 * chosen year and the month on monthWheel.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class CreateCouponEndYearListener implements OnWheelSelectListener{
    final CreateCouponActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    
    CreateCouponEndYearListener(CreateCouponActivity parent, LoopView yearWheel, LoopView monthWheel) {
        this.activity = parent;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
    }
    
    @Override
    public void onItemSelected(int index) {
        // Index 0 is the year before tomorrow's year, the same offset the end-date confirm
        // listener uses.
        yearWheel.setItems(activity.dayItems(activity.tomorrow.get(Calendar.YEAR)-1+index, monthWheel.getSelectedItem()+1));
    }
}
