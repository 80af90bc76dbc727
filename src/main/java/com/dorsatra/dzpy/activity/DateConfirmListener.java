/*
 * Applies the year, month and day picked on three wheels in a dialog to the chain publish screen's
 * begin date, shows it as year-month-day with two-digit month and day, and closes the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

class DateConfirmListener implements View.OnClickListener {
    final ChainPublishActivity activity;
    final LoopView yearWheel;
    final LoopView monthWheel;
    final LoopView dayWheel;
    final Dialog dialog;

    DateConfirmListener(ChainPublishActivity activity, LoopView yearWheel, LoopView monthWheel, LoopView dayWheel, Dialog dialog) {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Field 1 is Calendar.YEAR, and wheel index 0 is the year before beginCalendar's year, so
        // index 2 gives the year after it.
        this.activity.beginYear = this.activity.beginCalendar.get(1) - 1 + this.yearWheel.getSelectedItem();
        // beginMonth keeps the 0-based wheel index, matching Calendar months; only the displayed
        // month adds one, while the day index is stored 1-based.
        this.activity.beginMonth = this.monthWheel.getSelectedItem();
        this.activity.beginDay = this.dayWheel.getSelectedItem() + 1;
        this.activity.beginDateText.setText(this.activity.beginYear + "-" + String.format("%02d", this.activity.beginMonth + 1) + "-" + String.format("%02d", this.activity.beginDay));

        this.dialog.dismiss();
    }
}
