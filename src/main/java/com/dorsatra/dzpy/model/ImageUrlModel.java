/*
 * Describes one image slot that points at either a local path or a network URL, with a has-image
 * flag, a selection flag and a progress value, and travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle fields in the same order:
 * hasImage, imgurl, isnetpic, imgneturl, progress. isChose is not part of that order, so it comes
 * back false after a round trip.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片对象
 */
public class ImageUrlModel extends BaseChoseModel implements Parcelable {
    private boolean hasImage;//是否包含图片
    private String imgurl;//地址
    boolean isChose;// 是否被选中
    private boolean isnetpic;//本地还是网络图片
    private String imgneturl;
    /**
     * Starts at 0 and is written to the parcel as an int; no range is enforced.
     */
    private int progress =0;
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public ImageUrlModel() {
    }

    public static final Creator<ImageUrlModel> CREATOR = new Creator<ImageUrlModel>() {
        @Override
        public ImageUrlModel createFromParcel(Parcel source) {
            return new ImageUrlModel(source);
        }

        @Override
        public ImageUrlModel[] newArray(int size) {
            return new ImageUrlModel[size];
        }
    };

    /**
     * Booleans travel as a single byte, and any nonzero value is read back as true.
     */
    protected ImageUrlModel(Parcel in) {
        this.hasImage = in.readByte() != 0;
        this.imgurl = in.readString();
        this.isnetpic = in.readByte() != 0;
        this.imgneturl = in.readString();
        this.progress = in.readInt();
    }

    public String getImgneturl() {
        return imgneturl;
    }

    /**
     * Setting a network URL also marks the model as network-backed and as having an image, so
     * callers need not set those flags separately.
     */
    public void setImgneturl(String imgneturl) {
        this.isnetpic = true;
        this.hasImage = true;
        this.imgneturl = imgneturl;
    }

    public boolean isnetpic() {
        return isnetpic;
    }

    public void setIsnetpic(boolean isnetpic) {
        this.isnetpic = isnetpic;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.imgurl);
        dest.writeByte(this.isnetpic ? (byte) 1 : (byte) 0);
        dest.writeString(this.imgneturl);
        dest.writeInt(progress);
    }

    /**
     * Returns null for null input. Otherwise it returns a new list with one network-URL model per
     * string, in the same order, each flagged through setImgneturl.
     */
    public static ArrayList<ImageUrlModel> convertStringList(List<String> imgs){
        ArrayList<ImageUrlModel> list = imgs == null ? null : new ArrayList<ImageUrlModel>();
        if(imgs != null){
            for(String img : imgs){
                ImageUrlModel imageUrlModel = new ImageUrlModel();
                imageUrlModel.setImgneturl(img);
                list.add(imageUrlModel);
            }
        }
        return list;
    }
}
