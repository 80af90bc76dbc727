/*
 * When the end-date month wheel settles on an item, rebuilds the items of the wheel held as
 * yearView through activity.buildDayItems.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

/**
 * 日期月份选择
 */
class EndMonthWheelListener implements OnWheelSelectListener {
    final PublishActivity activity;
    final LoopView yearView;
    final LoopView monthView;

    EndMonthWheelListener(PublishActivity activity, LoopView yearView, LoopView monthView) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
    }

    @Override
    public void onItemSelected(int index) {
        // index + 1 turns the wheel's 0-based index into a 1-based month, e.g. index 1 gives 2.
        yearView.setItems(activity.buildDayItems(monthView.getSelectedItem()
                + activity.endCalendar.get(Calendar.YEAR) - 1, index + 1));
    }
}
