/*
 * Confirms the end-date picker dialog. It turns the three wheel indices into activity.endYear,
 * endMonth and endDay, writes them into endDateText as year-month-day, and dismisses the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.Calendar;

class ChainPublishDateConfirmListener implements View.OnClickListener {

    final ChainPublishActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    final LoopView dayWheel;
    final Dialog dialog;

    ChainPublishDateConfirmListener(ChainPublishActivity activity, final LoopView yearWheel, final LoopView monthWheel, final LoopView dayWheel, final Dialog dialog) {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Year index 0 stands for the year before endCalendar's year; for example, with
        // endCalendar in year Y, index 2 gives Y+1.
        activity.endYear = activity.endCalendar.get(Calendar.YEAR) - 1 + yearWheel.getSelectedItem();
        // endMonth stays zero-based like Calendar.MONTH, while the day index is shifted by one, so
        // index 0 is day 1.
        activity.endMonth = monthWheel.getSelectedItem();
        activity.endDay = dayWheel.getSelectedItem() + 1;
        // Month and day are zero-padded; month index 2 with day index 8 renders as "-03-09".
        activity.endDateText.setText(activity.endYear + "-" + String.format("%02d", activity.endMonth + 1) + "-" + String.format("%02d", activity.endDay));
        dialog.dismiss();
    }
}
