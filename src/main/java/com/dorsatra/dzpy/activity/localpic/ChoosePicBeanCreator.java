/*
 * Parcelable creator for ChoosePicBean. The untyped createFromParcel and newArray overrides hand
 * off to typed helpers, which read a bean from a parcel or allocate an empty array of the given
 * size.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoosePicBeanCreator implements Parcelable.Creator {
    public ChoosePicBean createBean(Parcel in) {
        return new ChoosePicBean(in);
    }

    public ChoosePicBean[] newBeanArray(int i) {
        return new ChoosePicBean[i];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }
}
