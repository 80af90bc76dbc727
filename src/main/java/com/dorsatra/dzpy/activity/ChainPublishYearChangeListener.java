/*
 * Wheel listener that rebuilds the day wheel whenever a new year is selected, so that year's
 * months get their correct day counts from dayList.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class ChainPublishYearChangeListener implements OnWheelSelectListener {

    final ChainPublishActivity activity;
    final LoopView dayWheel;
    final LoopView monthWheel;

    ChainPublishYearChangeListener(ChainPublishActivity activity, LoopView dayWheel, LoopView monthWheel) {
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onItemSelected(int index) {
        // Year index 0 means the year before beginCalendar's year. The month comes from the month
        // wheel's zero-based selection plus one.
        dayWheel.setItems(activity.dayList(activity.beginCalendar.get(Calendar.YEAR) - 1 + index, monthWheel.getSelectedItem() + 1));
    }
}
