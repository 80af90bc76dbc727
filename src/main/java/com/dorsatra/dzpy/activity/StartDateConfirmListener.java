/*
 * Turns the three wheel positions of the start-date dialog into the activity's beginYear,
 * beginMonth and beginDay, writes them into the start date view as year-month-day, then closes the
 * dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.Calendar;

/**
 * 开始日期确认选择
 */
class StartDateConfirmListener implements View.OnClickListener {
    final PublishActivity activity;
    final LoopView yearView;
    final LoopView monthView;
    final LoopView dayView;
    final Dialog dialog;

    StartDateConfirmListener(PublishActivity activity, LoopView yearView, LoopView monthView,
                             LoopView dayView, Dialog dialog) {
        this.activity = activity;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Wheel index 0 is the year before beginCalendar's year, so with calendar year Y, index 1
        // gives Y and index 2 gives Y+1.
        activity.beginYear = activity.beginCalendar.get(Calendar.YEAR) - 1 + yearView
                .getSelectedItem();
        // beginMonth stays a 0-based index while beginDay is made 1-based.
        activity.beginMonth = monthView.getSelectedItem();
        activity.beginDay = dayView.getSelectedItem() + 1;

        // The month is shown plus one and both parts are zero-padded, e.g. month index 0 and day
        // index 8 give Y-01-09.
        activity.beginDateView.setText(activity.beginYear + "-" + String.format("%02d", activity
                .beginMonth + 1) + "-" + String.format("%02d", activity.beginDay));
        dialog.dismiss();
    }
}
