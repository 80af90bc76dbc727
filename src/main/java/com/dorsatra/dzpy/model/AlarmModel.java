/*
 * Lets one reminder be stored as a LitePal row and also handed between components as a Parcelable.
 * writeToParcel and the Parcel constructor go field by field in one fixed order, id first and
 * times last. A field added to one must be added to the other at the same position, or every later
 * field is read shifted. times travels inside the parcel even though the table row does not hold
 * it.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A medicine reminder kept locally through LitePal; aid is the PYDrugReminder objectId and links
 * the AlarmTime rows (their alarmmodel_id). Passed to screens and alarms as a Parcelable. times is
 * filled by the callers from the AlarmTime rows.
 */
public class AlarmModel extends DataSupport implements Parcelable {
    /**
     * The row id LitePal uses as primary key. It has no getter or setter here, and the parcel
     * copies it so both sides hold the same value.
     */
    private int id;
    private String aid;
    private String title;
    private String recycle;
    private boolean enable;
    private String desc;
    private String useLevel;
    private String unit;
    // Not a table association: AlarmTime rows point here through their alarmmodel_id (= aid).
    private transient List<AlarmTime> times = new ArrayList<AlarmTime>();

    /**
     * LitePal builds the objects it reads through this no-argument constructor.
     */
    public AlarmModel() {
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecycle() {
        return recycle;
    }

    public void setRecycle(String recycle) {
        this.recycle = recycle;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUseLevel() {
        return useLevel;
    }

    public void setUseLevel(String useLevel) {
        this.useLevel = useLevel;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<AlarmTime> getTimes() {
        return times;
    }

    public void setTimes(List<AlarmTime> times) {
        this.times = times;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.aid);
        dest.writeString(this.title);
        dest.writeString(this.recycle);
        // The boolean goes in as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeString(this.useLevel);
        dest.writeString(this.unit);
        // Writes a count and then each AlarmTime through its own writeToParcel. A null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(this.times);
    }

    protected AlarmModel(Parcel in) {
        this.id = in.readInt();
        this.aid = in.readString();
        this.title = in.readString();
        this.recycle = in.readString();
        this.enable = in.readByte() != 0;
        this.desc = in.readString();
        this.useLevel = in.readString();
        this.unit = in.readString();
        // Needs AlarmTime.CREATOR to rebuild each element. The result is a new ArrayList, not the
        // sender's list.
        this.times = in.createTypedArrayList(AlarmTime.CREATOR);
    }

    public static final Creator<AlarmModel> CREATOR = new Creator<AlarmModel>() {
        @Override
        public AlarmModel createFromParcel(Parcel source) {
            return new AlarmModel(source);
        }

        @Override
        public AlarmModel[] newArray(int size) {
            return new AlarmModel[size];
        }
    };
}
