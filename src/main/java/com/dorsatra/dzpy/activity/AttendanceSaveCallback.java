/*
 * Completes a first-time sign-in once the new attendance record is saved. On success it awards
 * points, records the attendance under the record's id and shows the sign dialog with a streak of
 * 1. On failure it shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class AttendanceSaveCallback implements SaveCallback {
    final AttendanceQueryCallback outer;
    /**
     * The record that was just saved. Its object id is read in the callback, after the save, when
     * the server has assigned it.
     */
    final ParseObject object;

    AttendanceSaveCallback(AttendanceQueryCallback outer, ParseObject object) {
        this.outer = outer;
        this.object = object;
    }

    @Override
    public void done(ParseException exception) {
        handleSaveResult(exception);

    }

    public void handleSaveResult(ParseException e) {
        if (e == null) {
            outer.activity.addSignPoints();
            outer.activity.recordAttendance(object.getObjectId());
            outer.activity.showSignDialog(1);
        } else {
            outer.activity.showCenterToast("操作失败,请重试");
        }
    }
}
