/*
 * Callback that receives the picker dialog and the start and end times.
 */
package com.dorsatra.dzpy.widget.picker;

import android.app.Dialog;

public interface OnTimePickedListener {
    void onTimePicked(Dialog dialog, String startTime, String endTime);
}
