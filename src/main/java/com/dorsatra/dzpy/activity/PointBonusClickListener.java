/*
 * Dismisses the sign dialog, adds a 10-point bonus to the local total and reloads the records list
 * from the first page.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class PointBonusClickListener implements View.OnClickListener {
    final PointActivity activity;

    PointBonusClickListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signDialog.dismiss();
        // Resetting to page 0 makes PointRecordsFindCallback clear the list and refresh the points
        // total.
        activity.page = 0;
        activity.points += 10;
        activity.loadPoints();
    }
}
