/*
 * Wheel listener that rebuilds the day wheel whenever a new month is selected, so the day list
 * matches that month's length.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

class ChainPublishMonthChangeListener implements OnWheelSelectListener {

    final ChainPublishActivity activity;
    final LoopView dayWheel;
    final LoopView monthWheel;

    ChainPublishMonthChangeListener(ChainPublishActivity activity, LoopView dayWheel, LoopView monthWheel) {
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onItemSelected(int index) {
        // The year is beginCalendar's year minus one plus the selection of the wheel held as
        // monthWheel. The month passed is the selected index plus one, so index 1 asks dayList for
        // month 2.
        dayWheel.setItems(activity.dayList(activity.beginCalendar.get(Calendar.YEAR) - 1 + monthWheel.getSelectedItem(), index + 1));
    }
}
