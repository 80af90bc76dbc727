package com.dorsatra.dzpy.activity.localpic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked from the device: its path ("drawable://…" for the add-picture placeholder the
 * screens keep at the end of their lists), whether it is checked, and the index of the folder it
 * was picked in. Passed back from the picker as the "result" Parcelable list.
 */
public class ChoosePicBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ChoosePicBeanCreator();

    private String path;
    private boolean checked;
    private int folderIndex;

    public ChoosePicBean() {
    }

    public ChoosePicBean(String path) {
        this.path = path;
    }

    public ChoosePicBean(Parcel in) {
        path = in.readString();
        checked = in.readInt() != 0;
        folderIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(folderIndex);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    /** The extension of the file name, without the dot; "" when it has none. */
    public String getExtension() {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
