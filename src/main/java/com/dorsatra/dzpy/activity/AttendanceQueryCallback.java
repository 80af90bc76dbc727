/*
 * Turns the result of a query for the current user's daily-attendance record into a sign-in. With
 * no record it creates one; otherwise it appends today's date and either extends or resets the
 * streak count. Days are compared as "yyyy-MM-dd" strings in the device's default time zone, so
 * any two moments on the same calendar day count as one day. Saving is asynchronous:
 * AttendanceSaveCallback handles a new record and AttendanceStreakSaveCallback an updated one, and
 * both report back through the shared PointActivity.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class AttendanceQueryCallback implements FindCallback<ParseObject> {
    /**
     * This activity supplies the toasts, title bar and sign-in methods used here and by both save
     * callbacks, which reach it through this object.
     */
    final PointActivity activity;

    AttendanceQueryCallback(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> parseObjects, ParseException exception) {
        handleAttendanceResult(parseObjects, exception);
    }

    public void handleAttendanceResult(List<ParseObject> parseObjects, ParseException e) {
        if (e == null) {
            if (parseObjects.isEmpty()) {
                // No record exists yet, so this is a first sign-in: the dates list holds only
                // today and the streak starts at 1.
                ParseObject attendanceObj = new ParseObject("PYDailyAttendance");
                Date now = new Date(System.currentTimeMillis());//获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(now);
                List<String> dates = new ArrayList<String>();
                dates.add(dateString);
                attendanceObj.put("dates", dates);
                attendanceObj.put("user", ParseUser.getCurrentUser());
                attendanceObj.put("continuedCount", 1);
                attendanceObj.saveInBackground(new AttendanceSaveCallback(this, attendanceObj));
            } else {
                // Only the first returned record is used, and its last update time stands for the
                // last sign-in day.
                Date updatedAt = parseObjects.get(0).getUpdatedAt();
                Date now = new Date(System.currentTimeMillis());//获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(now);
                String updateDateString = formatter.format(updatedAt);
                // If the last update was earlier today, the user has already signed in. The date
                // is still stored locally and the title bar is marked, but nothing is saved and no
                // points are given.
                if (dateString.equals(updateDateString)) {
                    activity.showCenterToast("今天已经签过了，明天在来哦");
                    activity.saveSignDate(dateString);
                    activity.titleBar.updateRightText("已签到", null);
                    return;
                }
                List<String> dates = parseObjects.get(0).getList("dates");
                dates.add(dateString);
                parseObjects.get(0).put("dates", dates);
                // Step back one calendar day. Calendar handles month and year boundaries, so on
                // the first of a month this gives the last day of the previous month.
                Calendar c = Calendar.getInstance();
                c.setTime(now);
                c.add(Calendar.DATE, -1);
                Date d = c.getTime();
                String yesterday = formatter.format(d);
                // If the last update was exactly yesterday, the streak grows by one. If it was two
                // or more days ago, the streak restarts at 1 because a day was skipped.
                if (yesterday.equals(updateDateString)) {
                    parseObjects.get(0).increment("continuedCount");
                } else {
                    parseObjects.get(0).put("continuedCount", 1);
                }
                // The save callback receives the result list and today's string so it can read the
                // new count and store the date only after the save succeeds.
                parseObjects.get(0).saveInBackground(new AttendanceStreakSaveCallback(this, parseObjects, dateString));
            }
        } else {
            // The query itself failed, so nothing is created or changed.
            activity.showToast("操作失败，请重试");
        }
    }
}
