/*
 * Gson-bound holder for a search response: a numeric code, a message and one results object
 * describing a drug product. ResultsEntity carries text fields, flags, a score and lists, and
 * nests four small holders for images, instructions, score breakdown and prices. Field names
 * mirror JSON keys, so renaming a field changes which key is read unless a SerializedName
 * annotation pins it, as done for packageX. Values absent from the JSON keep Java defaults: null
 * for objects and lists, 0 for numbers and false for flags.
 */
package com.dorsatra.dzpy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchLicenseResult {


    /**
     * This is a plain int, so a response without "code" reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int code;

    /**
     * Null when the response has no "results" object, so check it before reading nested fields.
     */
    private ResultsEntity results;
    private String message;

    /**
     * Gson reads and writes the fields directly and does not need these setters and getters; they
     * serve code that builds or reads results by hand.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setResults(ResultsEntity results) {
        this.results = results;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public ResultsEntity getResults() {
        return results;
    }

    public String getMessage() {
        return message;
    }

    /**
     * It is a static nested class, so it can be built without an enclosing SearchLicenseResult
     * instance.
     */
    public static class ResultsEntity {
        private String OTC;
        private String name;
        private String objectId;
        /**
         * Snake-case and upper-case names such as use_outside, RX and OTC are kept as they are
         * because they must equal the JSON keys.
         */
        private boolean use_outside;
        private String drug_form;
        private String product_name;

        /**
         * This is an object holding two string lists, not a list itself; see ImagesEntity.
         */
        private ImagesEntity images;
        private String product_cate;
        private boolean yibao_drug;

        /**
         * Null when the JSON lacks "instructions", so reading its single value needs a null check
         * first.
         */
        private InstructionsEntity instructions;
        private String major_cure;
        private String effect;
        private boolean RX;
        private String spec;
        /**
         * score is a double, while the nested breakdown mixes int and double fields.
         */
        private double score;
        private boolean has_water_img;

        /**
         * Breakdown of the score; a missing key leaves it null.
         */
        private ScoreInfoEntity score_info;
        /**
         * This is an int, so a fractional JSON value here fails parsing instead of being rounded.
         */
        private int comment;

        /**
         * Null when "price" is missing, in which case getPrice().getOnline() throws.
         */
        private PriceEntity price;
        /**
         * These three lists are null, not empty, when their keys are missing.
         */
        private List<String> body_part;
        private List<String> disease;
        private List<String> departments;

        public void setOTC(String OTC) {
            this.OTC = OTC;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setUse_outside(boolean use_outside) {
            this.use_outside = use_outside;
        }

        public void setDrug_form(String drug_form) {
            this.drug_form = drug_form;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setImages(ImagesEntity images) {
            this.images = images;
        }

        public void setProduct_cate(String product_cate) {
            this.product_cate = product_cate;
        }

        public void setYibao_drug(boolean yibao_drug) {
            this.yibao_drug = yibao_drug;
        }

        public void setInstructions(InstructionsEntity instructions) {
            this.instructions = instructions;
        }

        public void setMajor_cure(String major_cure) {
            this.major_cure = major_cure;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setRX(boolean RX) {
            this.RX = RX;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setHas_water_img(boolean has_water_img) {
            this.has_water_img = has_water_img;
        }

        public void setScore_info(ScoreInfoEntity score_info) {
            this.score_info = score_info;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public void setPrice(PriceEntity price) {
            this.price = price;
        }

        public void setBody_part(List<String> body_part) {
            this.body_part = body_part;
        }

        public void setDisease(List<String> disease) {
            this.disease = disease;
        }

        public void setDepartments(List<String> departments) {
            this.departments = departments;
        }

        public String getOTC() {
            return OTC;
        }

        public String getName() {
            return name;
        }

        public String getObjectId() {
            return objectId;
        }

        public boolean isUse_outside() {
            return use_outside;
        }

        public String getDrug_form() {
            return drug_form;
        }

        public String getProduct_name() {
            return product_name;
        }

        /**
         * Returns the holder, not a list; the thumbnail list is getImages().getThumb().
         */
        public ImagesEntity getImages() {
            return images;
        }

        public String getProduct_cate() {
            return product_cate;
        }

        public boolean isYibao_drug() {
            return yibao_drug;
        }

        public InstructionsEntity getInstructions() {
            return instructions;
        }

        public String getMajor_cure() {
            return major_cure;
        }

        public String getEffect() {
            return effect;
        }

        public boolean isRX() {
            return RX;
        }

        public String getSpec() {
            return spec;
        }

        public double getScore() {
            return score;
        }

        public boolean isHas_water_img() {
            return has_water_img;
        }

        public ScoreInfoEntity getScore_info() {
            return score_info;
        }

        public int getComment() {
            return comment;
        }

        public PriceEntity getPrice() {
            return price;
        }

        public List<String> getBody_part() {
            return body_part;
        }

        public List<String> getDisease() {
            return disease;
        }

        public List<String> getDepartments() {
            return departments;
        }

        /**
         * Two independent lists of image strings; either may be null if its key is absent.
         */
        public static class ImagesEntity {
            private List<String> thumb;
            private List<String> banner;

            public void setThumb(List<String> thumb) {
                this.thumb = thumb;
            }

            public void setBanner(List<String> banner) {
                this.banner = banner;
            }

            public List<String> getThumb() {
                return thumb;
            }

            public List<String> getBanner() {
                return banner;
            }
        }

        /**
         * Holds one value whose JSON key is the field's exact name, so the identifier must not be
         * renamed without adding a SerializedName annotation.
         */
        public static class InstructionsEntity {
            private String 生产企业;

            public void set生产企业(String manufacturer) {
                this.生产企业 = manufacturer;
            }

            public String get生产企业() {
                return 生产企业;
            }
        }

        public static class ScoreInfoEntity {
            /**
             * cure, number and use are ints and the rest are doubles; an int field rejects a
             * fractional JSON number during parsing.
             */
            private int cure;
            private double price;
            private double buy;
            private double side_effect;
            /**
             * package is a Java keyword, so the field is named packageX and the annotation binds
             * it to the JSON key "package".
             */
            @SerializedName("package")
            private double packageX;
            private int number;
            private int use;

            public void setCure(int cure) {
                this.cure = cure;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setBuy(double buy) {
                this.buy = buy;
            }

            public void setSide_effect(double side_effect) {
                this.side_effect = side_effect;
            }

            public void setPackageX(double packageX) {
                this.packageX = packageX;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setUse(int use) {
                this.use = use;
            }

            public int getCure() {
                return cure;
            }

            public double getPrice() {
                return price;
            }

            public double getBuy() {
                return buy;
            }

            public double getSide_effect() {
                return side_effect;
            }

            public double getPackageX() {
                return packageX;
            }

            public int getNumber() {
                return number;
            }

            public int getUse() {
                return use;
            }
        }

        /**
         * market and online are both plain doubles, with no currency or rounding applied here.
         */
        public static class PriceEntity {
            private double market;
            private double online;

            public void setMarket(double market) {
                this.market = market;
            }

            public void setOnline(double online) {
                this.online = online;
            }

            public double getMarket() {
                return market;
            }

            public double getOnline() {
                return online;
            }
        }
    }
}
