/*
 * Handles the weekday picker's left button. It dismisses first, then reports the current selection
 * as display text if a cancel listener is set; toggles already made in the list stay in place.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.View;

class WeekdayCancelClickListener implements View.OnClickListener {
    final WeekdayPickerDialog picker;

    WeekdayCancelClickListener(WeekdayPickerDialog weekdayPickerDialog) {
        this.picker = weekdayPickerDialog;
    }

    @Override
    public void onClick(View v) {
        picker.dialog.dismiss();
        if (picker.cancelListener != null) {
            picker.cancelListener.onWeekdaysChosen(picker.toDisplayString());
        }
    }
}
