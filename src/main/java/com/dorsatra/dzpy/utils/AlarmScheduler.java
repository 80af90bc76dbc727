/*
 * Works out the display text for an AlarmModel's next alarm, and registers or cancels its
 * AlarmManager broadcasts. scheduleAlarms loads the model's AlarmTime rows from the LitePal
 * database and builds two calendars for each row: the stored date, and that date shifted by the
 * repeat period from getRecycle. It triggers at the first of these that is not in the past; if
 * both are past, it steps the shifted one forward by the same period while it is still before now.
 * Every broadcast uses action "com.jiang.clock" with the row's intent_id as request code.
 * cancelAlarms and cancelAlarm rebuild a PendingIntent with that same pair, which lets
 * AlarmManager match and drop the alarm set here.
 */
package com.dorsatra.dzpy.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * All members are static and the class keeps no state between calls.
 */
public class AlarmScheduler {
    /**
     * Returns "" for no times. Otherwise returns the first sorted time whose hour and minute are
     * not before now; if none, the first time. Example at 14:30 with 14:10 and 20:00: 14:10 is
     * skipped, so 20:00 is returned. Hours and minutes
     * must be numeric strings.
     */
    public static String getNextAlarmTimeText(AlarmModel alarmModel) {
        String next = "";
        List<AlarmTime> alarms = alarmModel.getTimes();
        if (alarms.size() == 0) return next;
        // The sort uses AlarmTime's natural ordering, so the first time that qualifies in the loop
        // is the earliest upcoming one.
        Collections.sort(alarms);
        Calendar calendar = Calendar.getInstance();
        for (AlarmTime alarmTime : alarms) {
            // Seconds are ignored, so at 14:30:59 a 14:30 time still counts as upcoming and is
            // returned.
            if (calendar.get(Calendar.HOUR_OF_DAY) > Integer.parseInt(alarmTime.getHour())
                    || (calendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(alarmTime.getHour())
                    && calendar.get(Calendar.MINUTE) > Integer.parseInt(alarmTime.getMinute()))) {
                continue;
            }
            return alarmTime.toString();
        }
        // Every time has already passed today, so the text wraps to the earliest time, which falls
        // tomorrow.
        return alarms.get(0).toString();
    }


    /**
     * Returns a yyyy-MM-dd date, not a time. It is today's date if some time is strictly later
     * than now; otherwise it is today plus the repeat period. The comparisons are strict, unlike
     * in getNextAlarmTimeText. At 14:30 with only 14:30 stored, that method returns the time,
     * while this one moves on by a period, for example to tomorrow for "每天".
     */
    public static String getNextRecurringAlarmText(AlarmModel alarmModel) {
        String next = "";
        List<AlarmTime> alarms = alarmModel.getTimes();
        if (alarms.size() == 0) return next;
        Collections.sort(alarms);
        Calendar calendar = Calendar.getInstance();
        for (AlarmTime alarmTime : alarms) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(alarmTime.getHour())) {
                return formatDate(calendar.getTime());
            } else if (calendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(alarmTime.getHour())) {
                if (calendar.get(Calendar.MINUTE) < Integer.parseInt(alarmTime.getMinute())) {
                    return formatDate(calendar.getTime());
                }
            }
        }
        // A recycle value other than the four listed leaves the date at today.
        if(alarmModel.getRecycle().equals("一次")){
            // Calendar is lenient by default, so going past the last day of the year rolls into
            // the next one: day 365 of a 365-day year plus 1 becomes January 1.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }else if(alarmModel.getRecycle().equals("每天")){
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }else if(alarmModel.getRecycle().equals("每周")){
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 7);
        }else if(alarmModel.getRecycle().equals("每月")){
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 30);
        }

        return formatDate(calendar.getTime());
    }

    /**
     * A new formatter is built on each call. It uses the default locale and time zone.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * The times come from the database rather than clockModel.getTimes(), so only rows saved with
     * this model's aid get alarms.
     */
    public static void scheduleAlarms(Context context, AlarmModel clockModel) {
        List<AlarmTime> alarmTimes = DataSupport.where("alarmmodel_id = ?", "" + clockModel.getAid()).find(AlarmTime.class);
        Collections.sort(alarmTimes);
        for (AlarmTime alarmTime : alarmTimes){
            Calendar alertTime = buildAlarmCalendar(alarmTime);
            Calendar nextAlertTime = buildRecurringCalendar(clockModel, alarmTime);
            // Now is read again for each time, so a long list compares each row against the
            // current moment.
            Calendar nowTime = Calendar.getInstance();
            // Despite the name, this holds an absolute epoch-millisecond trigger time, which is
            // what set with RTC_WAKEUP takes.
            Long MillisecondsToGo;
            // Example: stored today at 08:00 and now 07:00, so the alarm fires today at 08:00.
            if(nowTime.getTimeInMillis() <= alertTime.getTimeInMillis()){
                MillisecondsToGo = alertTime.getTimeInMillis();
            }else if((nowTime.getTimeInMillis()>alertTime.getTimeInMillis())&&(nowTime.getTimeInMillis()<nextAlertTime.getTimeInMillis())){
                MillisecondsToGo = nextAlertTime.getTimeInMillis();
            }else {
                // Example with "每天": stored seven days ago at 08:00, shifted to six days ago, now
                // today at 09:00. The loop adds a day at a time through today at 08:00, which is
                // still past, and stops at tomorrow at 08:00.
                while(nowTime.getTimeInMillis() > nextAlertTime.getTimeInMillis()){
                    if(clockModel.getRecycle().equals("一次")){
                        nextAlertTime.set(Calendar.DAY_OF_YEAR, nextAlertTime.get(Calendar.DAY_OF_YEAR) + 1);
                    }else if(clockModel.getRecycle().equals("每天")){
                        nextAlertTime.set(Calendar.DAY_OF_YEAR, nextAlertTime.get(Calendar.DAY_OF_YEAR) + 1);
                    }else if(clockModel.getRecycle().equals("每周")){
                        nextAlertTime.set(Calendar.DAY_OF_YEAR, nextAlertTime.get(Calendar.DAY_OF_YEAR) + 7);
                    }else if(clockModel.getRecycle().equals("每月")){
                        nextAlertTime.set(Calendar.DAY_OF_YEAR, nextAlertTime.get(Calendar.DAY_OF_YEAR) + 30);
                    }
                }
                MillisecondsToGo = nextAlertTime.getTimeInMillis();
            }
            // Only a positive trigger time is registered.
            if (MillisecondsToGo> 0) {
                // This action must match the one in the cancel methods and the receiver that
                // handles the alarm.
                Intent alarmIntent = new Intent("com.jiang.clock");
                // Both objects travel as extras, so AlarmModel and AlarmTime must be Serializable
                // or Parcelable.
                alarmIntent.putExtra("ALARM_MODEL", clockModel);
                alarmIntent.putExtra("ALARM_DATA", alarmTime);
                // intent_id keeps each time's PendingIntent separate. FLAG_UPDATE_CURRENT
                // refreshes the extras of a matching existing one, so rescheduling overwrites the
                // old one instead of adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmTime.getIntent_id(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // set replaces any alarm already scheduled for the same PendingIntent.
                alarmManager.set(AlarmManager.RTC_WAKEUP, MillisecondsToGo, pendingIntent);
            }

        }
    }

    /**
     * Calendar.MONTH is zero-based, so getMonth must already be 0–11. Milliseconds keep the value
     * they had when getInstance was called.
     */
    private static Calendar buildAlarmCalendar(AlarmTime alarmTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, alarmTime.getYear());
        calendar.set(Calendar.MONTH, alarmTime.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, alarmTime.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alarmTime.getHour()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(alarmTime.getMinute()));
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * The period is added to DAY_OF_MONTH and rolls over leniently: the 31st plus 1 becomes the
     * 1st of the next month. For an unrecognised recycle value, the day stays at today's day of
     * month and is not taken from the stored date.
     */
    private static Calendar buildRecurringCalendar(AlarmModel clockModel, AlarmTime alarmTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, alarmTime.getYear());
        calendar.set(Calendar.MONTH, alarmTime.getMonth());
        if(clockModel.getRecycle().equals("一次")){
            calendar.set(Calendar.DAY_OF_MONTH, alarmTime.getDay()+1);
        }else if(clockModel.getRecycle().equals("每天")){
            calendar.set(Calendar.DAY_OF_MONTH, alarmTime.getDay()+1);
        }else if(clockModel.getRecycle().equals("每周")){
            calendar.set(Calendar.DAY_OF_MONTH, alarmTime.getDay()+7);
        }else if(clockModel.getRecycle().equals("每月")){
            calendar.set(Calendar.DAY_OF_MONTH, alarmTime.getDay()+30);
        }
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alarmTime.getHour()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(alarmTime.getMinute()));
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Cancels each time in clockModel.getTimes(). The extras are left off because PendingIntent
     * matching ignores them; action and request code are enough.
     */
    public static void cancelAlarms(Context context, AlarmModel clockModel) {
        List<AlarmTime> alarmTimes = clockModel.getTimes();
        for (AlarmTime alarmTime:alarmTimes) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent("com.jiang.clock");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmTime.getIntent_id(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Cancels one time's alarm by rebuilding the same action and intent_id request code that
     * scheduleAlarms used.
     */
    public static void cancelAlarm(Context context, AlarmTime alarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent("com.jiang.clock");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmTime.getIntent_id(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
}
