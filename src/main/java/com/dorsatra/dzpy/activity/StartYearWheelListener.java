/*
 * When the start-date year wheel settles, rebuilds yearView's items through buildDayItems from the
 * chosen year and the month wheel's current item.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import java.util.Calendar;

/**
 * 开始日期年份选择
 */
class StartYearWheelListener implements OnWheelSelectListener {
    final PublishActivity activity;
    final LoopView yearView;
    final LoopView monthView;

    StartYearWheelListener(PublishActivity activity, LoopView yearView, LoopView monthView) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
    }

    @Override
    public void onItemSelected(int index) {
        // The year is beginCalendar's year minus one plus the index, so index 0 is the previous
        // year; the month index is shifted to 1-based.
        yearView.setItems(activity.buildDayItems(activity.beginCalendar
                .get(Calendar.YEAR) - 1 + index, monthView.getSelectedItem() + 1));
    }
}
