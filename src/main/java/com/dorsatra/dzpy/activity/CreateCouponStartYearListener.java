/*
 * When the start year wheel changes, fills the wheel passed as yearWheel with the day items for
 * the chosen year and monthWheel's month.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class CreateCouponStartYearListener implements OnWheelSelectListener{
    final CreateCouponActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    
    CreateCouponStartYearListener(CreateCouponActivity parent, LoopView yearWheel, LoopView monthWheel) {
        this.activity = parent;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
    }
    
    @Override
    public void onItemSelected(int index) {
        // Index 0 is the year before today's year, the same offset the start-date confirm listener
        // applies; the month goes in as index+1.
        yearWheel.setItems(activity.dayItems(activity.today.get(Calendar.YEAR)-1+index, monthWheel.getSelectedItem()+1));
    }
}
