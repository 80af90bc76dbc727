/*
 * When the selected wheel's index changes, rebuilds the day wheel's items from dayList for the
 * matching year and the month wheel's current month.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

class DayWheelListener implements OnWheelSelectListener {
    final ChainPublishActivity activity;
    final LoopView dayWheel;
    final LoopView monthWheel;

    DayWheelListener(ChainPublishActivity activity, LoopView dayWheel, LoopView monthWheel) {
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.monthWheel = monthWheel;
    }

    @Override
    public void onItemSelected(int index) {
        // Index 0 maps to the year before endCalendar's year, and month wheel index 0 is passed as
        // month 1.
        this.dayWheel.setItems(this.activity.dayList(this.activity.endCalendar.get(1) - 1 + index, this.monthWheel.getSelectedItem() + 1));
    }
}
