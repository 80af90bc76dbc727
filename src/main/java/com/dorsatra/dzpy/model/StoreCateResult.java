/*
 * Gson-bound response for store categories: code, message and a results object holding a list of
 * default categories and a list of custom ones. Custom categories can be sorted so that
 * recommended ones come first. They can also be passed between Android components as a Parcel,
 * whose write and read order must match field for field.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCateResult {



    private ResultsEntity results;
    private int code;
    private String message;

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultsEntity getResults() {
        return results;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class ResultsEntity {

        /**
         * default is a Java keyword, so the field is named defaultX and bound to the JSON key
         * "default".
         */
        @SerializedName("default")
        private List<DefaultEntity> defaultX;
        private List<CustomEntity> custom;

        public void setDefaultX(List<DefaultEntity> defaultX) {
            this.defaultX = defaultX;
        }

        public void setCustom(List<CustomEntity> custom) {
            this.custom = custom;
        }

        public List<DefaultEntity> getDefaultX() {
            return defaultX;
        }

        public List<CustomEntity> getCustom() {
            return custom;
        }


        /**
         * Holds the same data as CustomEntity minus content, with no sorting or parceling support.
         */
        public static class DefaultEntity {
            private String objectId;
            private int drug_count;
            private String name;
            private boolean is_recommend;

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public void setDrug_count(int drug_count) {
                this.drug_count = drug_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIs_recommend(boolean is_recommend) {
                this.is_recommend = is_recommend;
            }

            public String getObjectId() {
                return objectId;
            }

            public int getDrug_count() {
                return drug_count;
            }

            public String getName() {
                return name;
            }

            public boolean isIs_recommend() {
                return is_recommend;
            }
        }

        /**
         * Comparable is used raw, so compareTo takes Object and casts it.
         */
        public static class CustomEntity implements Parcelable,Comparable {
            private String objectId;
            private String name;
            private String content;
            private int drug_count;
            private boolean is_recommend;

            public void setObjectId(String objectId) {
                this.objectId = objectId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDrug_count(int drug_count) {
                this.drug_count = drug_count;
            }

            public void setIs_recommend(boolean is_recommend) {
                this.is_recommend = is_recommend;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public int getDrug_count() {
                return drug_count;
            }

            public boolean isIs_recommend() {
                return is_recommend;
            }


            // Moves recommended categories towards the front when sorting
            @Override
            public int compareTo(Object another) {
                // Comparing with anything that is not a CustomEntity throws ClassCastException.
                boolean otherRecommend = ((CustomEntity) another).is_recommend;
                // Only the recommend flag is compared, so two recommended or two plain entries
                // count as equal, and a stable sort such as Collections.sort keeps their original
                // order.
                if (is_recommend == otherRecommend) {
                    return 0;
                }
                // When this entry is recommended and the other is not, -1 places this first; in
                // the reverse case 1 places this after.
                return is_recommend ? -1 : 1;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is objectId, name, content, drug_count, then the flag; the Parcel
                // constructor must read in exactly this order or the fields shift.
                dest.writeString(this.objectId);
                dest.writeString(this.name);
                dest.writeString(this.content);
                dest.writeInt(this.drug_count);
                // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte
                // reads back as true.
                dest.writeByte(is_recommend ? (byte) 1 : (byte) 0);
            }

            /**
             * Public no-arg constructor for direct creation; the protected one is for unparceling.
             */
            public CustomEntity() {
            }

            protected CustomEntity(Parcel in) {
                this.objectId = in.readString();
                this.name = in.readString();
                this.content = in.readString();
                this.drug_count = in.readInt();
                this.is_recommend = in.readByte() != 0;
            }

            /**
             * Android looks up this static field named CREATOR to rebuild instances from a Parcel,
             * so it must keep that name and stay public static final.
             */
            public static final Parcelable.Creator<CustomEntity> CREATOR = new Parcelable.Creator<CustomEntity>() {
                public CustomEntity createFromParcel(Parcel source) {
                    return new CustomEntity(source);
                }

                // Returns an array of nulls of the requested size, as the Parcelable contract
                // expects.
                public CustomEntity[] newArray(int size) {
                    return new CustomEntity[size];
                }
            };
        }
    }
}
