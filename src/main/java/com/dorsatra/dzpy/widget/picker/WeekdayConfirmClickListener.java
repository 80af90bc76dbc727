/*
 * Handles the weekday picker's right button. It dismisses the dialog, then reports the chosen days
 * as display text when a confirm listener is set.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.View;

class WeekdayConfirmClickListener implements View.OnClickListener {
    final WeekdayPickerDialog picker;

    WeekdayConfirmClickListener(WeekdayPickerDialog weekdayPickerDialog) {
        this.picker = weekdayPickerDialog;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
        if (picker.confirmListener != null) {
            picker.confirmListener.onWeekdaysChosen(picker.toDisplayString());
        }
    }
}
