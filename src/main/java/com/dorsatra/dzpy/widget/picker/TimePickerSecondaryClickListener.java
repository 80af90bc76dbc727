/*
 * Handles the time picker's left button in the same way through the secondary listener. That
 * listener gets the dialog and both times and must dismiss the dialog itself; with no listener the
 * dialog is simply dismissed.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.View;

class TimePickerSecondaryClickListener implements View.OnClickListener {
    final TimePickerDialog picker;

    TimePickerSecondaryClickListener(TimePickerDialog dialog) {
        this.picker = dialog;
    }

    @Override
    public void onClick(View v) {
        if (picker.secondaryListener != null) {
            picker.secondaryListener.onTimePicked(picker.dialog, picker.getStartTime(), picker.getEndTime());
        } else {
            picker.dialog.dismiss();
        }
    }
}
