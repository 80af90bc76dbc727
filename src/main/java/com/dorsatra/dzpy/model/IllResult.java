/*
 * Mirrors the illness answer as nested objects. ResultsEntity holds the page's text parts and
 * lists, while three Parcelable entities carry the pieces that can be handed to another screen.
 * Fields keep the answer's key names and have no setters, so a reflective JSON reader fills them
 * by name, and renaming a field breaks the mapping. Each Parcelable writes its strings in field
 * order, and its Parcel constructor reads them back in that same order; the two must change
 * together. ResultsEntity itself is not Parcelable, so only its parts can travel in extras.
 */
package com.dorsatra.dzpy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Answer of the API's ill/&lt;id&gt;: an illness page. The text parts (content, cause, symptom,
 * prevent, neopathy, inspect, diagnose, treat, food, nursing) are HTML; symptom_direct and
 * neopathy_direct name its symptoms and complications; cure_know and base_know are the treatment
 * and basic facts. The entities are Parcelable, as IllCauseIntroActivity receives them in
 * extras. code 200 means OK.
 */
public class IllResult {

    private int code;
    private ResultsEntity results;

    public int getCode() {
        return code;
    }

    public ResultsEntity getResults() {
        return results;
    }

    /**
     * Any field is null when its key is missing from the answer, the lists and knowledge objects
     * included.
     */
    public static class ResultsEntity {
        private String name;
        /**
         * HTML text that needs rendering, for example through Html.fromHtml, before it is shown as
         * plain styled text.
         */
        private String content;
        private String cause;
        private String symptom;
        private String prevent;
        private String neopathy;
        private String inspect;
        private String diagnose;
        private String treat;
        private String food;
        private String nursing;
        /**
         * Typed as ArrayList, which Intent's parcelable array list extras take, so these lists can
         * be put into an extra without copying into a new list.
         */
        private ArrayList<DirectEntity> symptom_direct;
        private ArrayList<DirectEntity> neopathy_direct;
        /**
         * Null when the answer has no cure_know key. Check it before handing it on, since a null
         * Parcelable extra reads back as null.
         */
        private CureKnowEntity cure_know;
        private BaseKnowEntity base_know;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCause() {
            return cause;
        }

        public String getSymptom() {
            return symptom;
        }

        public String getPrevent() {
            return prevent;
        }

        public String getNeopathy() {
            return neopathy;
        }

        public String getInspect() {
            return inspect;
        }

        public String getDiagnose() {
            return diagnose;
        }

        public String getTreat() {
            return treat;
        }

        public String getFood() {
            return food;
        }

        public String getNursing() {
            return nursing;
        }

        public ArrayList<DirectEntity> getSymptom_direct() {
            return symptom_direct;
        }

        public ArrayList<DirectEntity> getNeopathy_direct() {
            return neopathy_direct;
        }

        public CureKnowEntity getCure_know() {
            return cure_know;
        }

        public BaseKnowEntity getBase_know() {
            return base_know;
        }

        /** A symptom or complication of the illness, by name. */
        public static class DirectEntity implements Parcelable {
            private String name;

            /**
             * No-argument constructor for the JSON reader; name stays null until the reader fills
             * it.
             */
            public DirectEntity() {
            }

            /**
             * Reads back the single string that writeToParcel writes, so the two must stay in
             * step.
             */
            protected DirectEntity(Parcel in) {
                name = in.readString();
            }

            /**
             * Android finds this CREATOR by name when unparceling. newArray only sizes the array
             * used for typed arrays.
             */
            public static final Creator<DirectEntity> CREATOR = new Creator<DirectEntity>() {
                @Override
                public DirectEntity createFromParcel(Parcel in) {
                    return new DirectEntity(in);
                }

                @Override
                public DirectEntity[] newArray(int size) {
                    return new DirectEntity[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no file descriptors are written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
            }

            public String getName() {
                return name;
            }
        }

        /** Treatment facts: department, cure rate, duration, usual drugs, way of treatment, cost. */
        public static class CureKnowEntity implements Parcelable {
            private String cure_department;
            /**
             * All treatment facts are kept as strings, so any number or unit in them is shown
             * exactly as the answer gives it and nothing here parses it.
             */
            private String cure_percent;
            private String cure_week;
            private String cure_drug;
            private String cure_way;
            private String cure_cost;

            public CureKnowEntity() {
            }

            /**
             * Reads in the order department, percent, week, drug, way, cost. A mismatch with
             * writeToParcel would put each value into the wrong field without any error.
             */
            protected CureKnowEntity(Parcel in) {
                cure_department = in.readString();
                cure_percent = in.readString();
                cure_week = in.readString();
                cure_drug = in.readString();
                cure_way = in.readString();
                cure_cost = in.readString();
            }

            /**
             * Required by Android to rebuild a CureKnowEntity from a Parcel or to size an array of
             * them.
             */
            public static final Creator<CureKnowEntity> CREATOR = new Creator<CureKnowEntity>() {
                @Override
                public CureKnowEntity createFromParcel(Parcel in) {
                    return new CureKnowEntity(in);
                }

                @Override
                public CureKnowEntity[] newArray(int size) {
                    return new CureKnowEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the six strings in declaration order; null values pass through and read back
             * as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cure_department);
                dest.writeString(cure_percent);
                dest.writeString(cure_week);
                dest.writeString(cure_drug);
                dest.writeString(cure_way);
                dest.writeString(cure_cost);
            }

            public String getCure_department() {
                return cure_department;
            }

            public String getCure_percent() {
                return cure_percent;
            }

            public String getCure_week() {
                return cure_week;
            }

            public String getCure_drug() {
                return cure_drug;
            }

            public String getCure_way() {
                return cure_way;
            }

            public String getCure_cost() {
                return cure_cost;
            }
        }

        /** Basic facts: covered by medical insurance, share of people who get it, people at risk, how it spreads. */
        public static class BaseKnowEntity implements Parcelable {
            /**
             * Kept as text like the other facts, so callers compare or display these strings as
             * they arrive.
             */
            private String yibao_ill;
            private String illed_percent;
            private String easy_ill_collection;
            private String get_way;

            public BaseKnowEntity() {
            }

            /**
             * Reads the four strings in the same order writeToParcel writes them: yibao_ill,
             * illed_percent, easy_ill_collection, get_way.
             */
            protected BaseKnowEntity(Parcel in) {
                yibao_ill = in.readString();
                illed_percent = in.readString();
                easy_ill_collection = in.readString();
                get_way = in.readString();
            }

            public static final Creator<BaseKnowEntity> CREATOR = new Creator<BaseKnowEntity>() {
                @Override
                public BaseKnowEntity createFromParcel(Parcel in) {
                    return new BaseKnowEntity(in);
                }

                @Override
                public BaseKnowEntity[] newArray(int size) {
                    return new BaseKnowEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Any field added later must be written here and read in the Parcel constructor at the
             * same position.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(yibao_ill);
                dest.writeString(illed_percent);
                dest.writeString(easy_ill_collection);
                dest.writeString(get_way);
            }

            public String getYibao_ill() {
                return yibao_ill;
            }

            public String getIlled_percent() {
                return illed_percent;
            }

            public String getEasy_ill_collection() {
                return easy_ill_collection;
            }

            public String getGet_way() {
                return get_way;
            }
        }
    }
}
