/*
 * Handles the time picker's right button. With a primary listener set, it passes the dialog and
 * both times and leaves dismissing to that listener; otherwise it only dismisses.
 */
package com.dorsatra.dzpy.widget.picker;

import android.view.View;

class TimePickerPrimaryClickListener implements View.OnClickListener {
    final TimePickerDialog picker;

    TimePickerPrimaryClickListener(TimePickerDialog dialog) {
        this.picker = dialog;
    }

    @Override
    public void onClick(View v) {
        if (picker.primaryListener != null) {
            picker.primaryListener.onTimePicked(picker.dialog, picker.getStartTime(), picker.getEndTime());
        } else {
            picker.dialog.dismiss();
        }
    }
}
