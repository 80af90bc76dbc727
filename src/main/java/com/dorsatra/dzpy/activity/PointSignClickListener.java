/*
 * Sign-in button handler that starts PointActivity's attendance check.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PointSignClickListener implements View.OnClickListener {
    final PointActivity activity;

    PointSignClickListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkAttendance();
    }
}
