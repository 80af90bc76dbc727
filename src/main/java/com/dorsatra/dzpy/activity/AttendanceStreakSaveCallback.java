/*
 * Completes a sign-in on an existing attendance record once its update is saved. On success it
 * awards points, records the attendance, stores today's date locally and shows the dialog with the
 * record's current streak count. On failure it shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import java.util.List;

class AttendanceStreakSaveCallback implements SaveCallback {
    final AttendanceQueryCallback outer;
    /**
     * Raw list of the query results. Only element 0, the record that was updated, is used, which
     * is why it is cast when read.
     */
    final List records;
    /**
     * Today's "yyyy-MM-dd" string, stored locally only after the save succeeds.
     */
    final String date;

    AttendanceStreakSaveCallback(AttendanceQueryCallback outer, List records, String date) {
        this.outer = outer;
        this.records = records;
        this.date = date;
    }

    @Override
    public void done(ParseException exception) {
        handleStreakSaveResult(exception);

    }

    public void handleStreakSaveResult(ParseException e) {
        if (e == null) {
            outer.activity.addSignPoints();
            outer.activity.recordAttendance(((ParseObject) records.get(0)).getObjectId());
            outer.activity.saveSignDate(date);
            // The count is read after the increment or reset was applied, so the dialog shows the
            // new streak.
            outer.activity.showSignDialog(((ParseObject) records.get(0)).getInt("continuedCount"));
        } else {
            outer.activity.showCenterToast("操作失败，请重试");
        }
    }
}
