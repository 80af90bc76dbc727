/*
 * Rebuilds AlarmTime objects from a Parcel through the protected constructor, and makes typed
 * arrays for Android's Parcelable machinery.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmTimeCreator implements Parcelable.Creator<AlarmTime> {
    @Override
    public AlarmTime createFromParcel(Parcel source) {
        return new AlarmTime(source);
    }

    @Override
    public AlarmTime[] newArray(int size) {
        return new AlarmTime[size];
    }
}
