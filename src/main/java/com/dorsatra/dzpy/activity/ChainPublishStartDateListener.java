/*
 * Wheel listener that refreshes the day wheel's items from activity.dayList when its wheel's
 * selection changes.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class ChainPublishStartDateListener implements OnWheelSelectListener {

    final ChainPublishActivity activity;
    final LoopView yearWheel;
    final LoopView dayWheel;

    ChainPublishStartDateListener(ChainPublishActivity activity, LoopView dayWheel, LoopView yearWheel) {
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.yearWheel = yearWheel;
    }

    @Override
    public void onItemSelected(int index) {
        // The year is the year wheel's index plus beginCalendar's year minus one, and the month
        // passed is index plus one. For example, index 0 requests January.
        dayWheel.setItems(activity.dayList(yearWheel.getSelectedItem() + activity.beginCalendar.get(Calendar.YEAR) - 1, index + 1));
    }
}
