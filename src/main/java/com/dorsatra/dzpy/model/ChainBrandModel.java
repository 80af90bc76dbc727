/*
 * Copies a brand's five string fields once, either from a ParseObject or from a Parcel. It writes
 * them back in the order objectId, name, intro, logo, vipIntro, and the Parcel constructor must
 * read them in that same order. After copying, the model keeps no link to the source object, so
 * the setters change only this copy. Saving a change needs the PYChainBrand object updated
 * separately.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.parse.ParseObject;

/**
 * A chain brand (PYChainBrand) as the chain screens pass it between them in extras ("object",
 * "model"): its objectId, name, intro, logo and vipIntro. Changes are saved by the screens on the
 * PYChainBrand object itself.
 */
public class ChainBrandModel implements Parcelable {
    private String objectId;
    private String name;
    private String intro;
    private String logo;
    private String vipIntro;

    /**
     * Empty model; every field stays null until set.
     */
    public ChainBrandModel() {
    }

    /** Copies the fields of a PYChainBrand object. */
    public ChainBrandModel(ParseObject brand) {
        // getString returns null for a missing key or a non-string value, so any of these may be
        // null. writeString and readString carry null through unchanged.
        objectId = brand.getObjectId();
        name = brand.getString("name");
        intro = brand.getString("intro");
        logo = brand.getString("logo");
        vipIntro = brand.getString("vipIntro");
    }

    protected ChainBrandModel(Parcel in) {
        objectId = in.readString();
        name = in.readString();
        intro = in.readString();
        logo = in.readString();
        vipIntro = in.readString();
    }

    /**
     * Android looks up this CREATOR by name to rebuild the model from a Parcel.
     */
    public static final Creator<ChainBrandModel> CREATOR = new Creator<ChainBrandModel>() {
        @Override
        public ChainBrandModel createFromParcel(Parcel in) {
            return new ChainBrandModel(in);
        }

        @Override
        public ChainBrandModel[] newArray(int size) {
            return new ChainBrandModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeString(logo);
        dest.writeString(vipIntro);
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVipIntro() {
        return vipIntro;
    }

    public void setVipIntro(String vipIntro) {
        this.vipIntro = vipIntro;
    }
}
