/*
 * Holds one alarm time of day, as hour and minute strings, plus the calendar date it applies to.
 * It extends LitePal's DataSupport, so instances can be stored as database rows, and it is a
 * Parcelable so it can be passed between Android components. Each constructor fills the date,
 * either from now or from a given Date, and derives an intent_id from a clock value and the time.
 * compareTo orders by hour and then minute by parsing those strings, so both must hold digits.
 * writeToParcel and the Parcel constructor share one field order, and AlarmTimeCreator depends on
 * that order to rebuild instances.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

public class AlarmTime extends DataSupport implements Parcelable ,Comparable {
    private String hour;
    private String minute;
    private int intent_id;
    // Not a table association: the String alarmmodel_id (the model's aid) links the rows.
    private transient AlarmModel model;
    private int id;
    private String alarmmodel_id;
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlarmmodel_id() {
        return alarmmodel_id;
    }

    public void setAlarmmodel_id(String alarmmodel_id) {
        this.alarmmodel_id = alarmmodel_id;
    }

    public AlarmTime(String hour, String minute) {
        this.hour = hour;
        this.minute = minute;
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, so a time created in January stores month 0.
        month = Calendar.getInstance().get(Calendar.MONTH);
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The clock remainder and the hour and minute strings are joined as text and then parsed.
        // For example, a remainder of 4321 with hour "08" and minute "30" gives the string
        // "43210830", which becomes 43210830.
        this.intent_id = Integer.parseInt(System.currentTimeMillis() % 10000+hour+minute);
    }

    public AlarmTime(String hour, String minute,String alarmModelId) {
        this.hour = hour;
        this.minute = minute;
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH);
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        setAlarmmodel_id(alarmModelId);
        this.intent_id = Integer.parseInt(System.currentTimeMillis() % 10000+hour+minute);
    }

    /**
     * Takes its date fields from the given Date rather than from now.
     */
    public AlarmTime(String hour, String minute,String alarmModelId,Date date) {
        this.hour = hour;
        this.minute = minute;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setAlarmmodel_id(alarmModelId);
        // Uses the given date's millis in place of the current clock, so the same date and time
        // always produce the same intent_id.
        this.intent_id = Integer.parseInt(calendar.getTimeInMillis() % 10000+hour+minute);
    }

    public int getIntent_id() {
        return intent_id;
    }

    public void setIntent_id(int intent_id) {
        this.intent_id = intent_id;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public AlarmModel getModel() {
        return model;
    }

    public void setModel(AlarmModel model) {
        this.model = model;
    }

    public String toString() {
        return hour + ":" + minute;
    }

    /**
     * Ignores year, month and day, so the same time of day on different dates compares as 0. For
     * example, 09:45 against 10:05 returns -1, because hour 9 is less than 10. A hour or minute
     * that is not numeric throws NumberFormatException.
     */
    @Override
    public int compareTo(Object another) {
        int result = 0;
        AlarmTime at = (AlarmTime) another;
        if (Integer.parseInt(at.getHour()) > Integer.parseInt(this.getHour())) {
            result = -1;
        } else if (Integer.parseInt(at.getHour()) < Integer.parseInt(this.getHour())) {
            result = 1;
        } else if (Integer.parseInt(at.getMinute()) > Integer.parseInt(this.getMinute())) {
            result = -1;
        } else if (Integer.parseInt(at.getMinute()) < Integer.parseInt(this.getMinute())) {
            result = 1;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hour);
        dest.writeString(this.minute);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.intent_id);
        dest.writeString(this.alarmmodel_id);
        dest.writeInt(this.id);
    }

    protected AlarmTime(Parcel in) {
        this.hour = in.readString();
        this.minute = in.readString();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.intent_id = in.readInt();
        this.alarmmodel_id = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android looks up this public static field by its name, CREATOR, when it unparcels an
     * AlarmTime.
     */
    public static final Creator<AlarmTime> CREATOR = new AlarmTimeCreator();
}
