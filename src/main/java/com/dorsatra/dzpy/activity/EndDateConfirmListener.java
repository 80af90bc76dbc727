/*
 * Turns the three wheel positions of the end-date dialog into the activity's endYear, endMonth and
 * endDay, writes them into the end date view as year-month-day, then closes the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.Calendar;

/**
 * 结束日期选择确认按钮
 */
class EndDateConfirmListener implements View.OnClickListener {
    final PublishActivity activity;
    final LoopView yearView;
    final LoopView monthView;
    final LoopView dayView;
    final Dialog dialog;

    EndDateConfirmListener(PublishActivity activity, LoopView yearView, LoopView monthView,
                           LoopView dayView, Dialog dialog) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel index 0 is the year before endCalendar's year, so with calendar year Y, index 1
        // gives Y and index 2 gives Y+1.
        activity.endYear = activity.endCalendar.get(Calendar.YEAR) - 1 + yearView.getSelectedItem();
        // endMonth stays a 0-based index while endDay is made 1-based.
        activity.endMonth = monthView.getSelectedItem();
        activity.endDay = dayView.getSelectedItem() + 1;

        // The month is shown plus one and both parts are zero-padded, e.g. month index 2 and day
        // index 4 give Y-03-05.
        activity.endDateView.setText(activity.endYear + "-" + String.format("%02d", activity
                .endMonth + 1) + "-" + String.format("%02d", activity.endDay));
        dialog.dismiss();
    }
}
