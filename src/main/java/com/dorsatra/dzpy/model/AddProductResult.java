/*
 * Holds the pharmacy drug list answer as nested entities: each drug row carries its prices and
 * flags plus a base-information object with images and package insert entries. Fields have no
 * setters and keep the answer's key names, so a reflective JSON reader fills them by name, and
 * renaming a field breaks that mapping. Only chose can be written. Being transient, chose is left
 * out of Java serialization and out of JSON readers that skip transient fields.
 */
package com.dorsatra.dzpy.model;

import java.util.List;

/**
 * Answer of the API's recommend_drug/&lt;pharmacy&gt; and onsale_drug/&lt;pharmacy&gt;: a pharmacy's
 * drugs with their prices and sale state, each with the drug's base information. code 200 means
 * OK.
 */
public class AddProductResult {

    private int code;
    private List<ResultsEntity> results;

    public int getCode() {
        return code;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity {
        private String pharmacy_drug_id;
        /** The PYDrug objectId. */
        private String drug;
        /**
         * The two prices and the is_sale and unsold flags are separate fields, so a row can carry
         * a sale_price whether or not is_sale is set.
         */
        private double price;
        private double sale_price;
        private boolean is_sale;
        private boolean unsold;
        /**
         * Null when the answer has no drug_base_info key, so check it before reading the drug's
         * name, images or insert.
         */
        private DrugBaseInfoEntity drug_base_info;
        /** Whether the row is checked in the list's select mode; not part of the answer. */
        private transient boolean chose;

        public String getPharmacy_drug_id() {
            return pharmacy_drug_id;
        }

        public String getDrug() {
            return drug;
        }

        public double getPrice() {
            return price;
        }

        public double getSale_price() {
            return sale_price;
        }

        public boolean is_sale() {
            return is_sale;
        }

        public boolean isUnsold() {
            return unsold;
        }

        public DrugBaseInfoEntity getDrug_base_info() {
            return drug_base_info;
        }

        public boolean isChose() {
            return chose;
        }

        /**
         * Changes only this local object; nothing here sends the choice back to the server.
         */
        public void setIsChose(boolean chose) {
            this.chose = chose;
        }

        public static class DrugBaseInfoEntity {
            private String product_name;
            /** The rating out of 5, as text ("4.3"). */
            private String score;
            private String product_cate;
            /**
             * Field names must match the answer's keys exactly, including the capitals of RX and
             * OTC. RX is a boolean while OTC is text.
             */
            private boolean RX;
            private String OTC;
            private boolean base_drug;
            private boolean yibao_drug;
            private ImagesEntity images;
            private InstructionsEntity instructions;

            public String getProduct_name() {
                return product_name;
            }

            public String getScore() {
                return score;
            }

            public String getProduct_cate() {
                return product_cate;
            }

            public boolean isRX() {
                return RX;
            }

            public String getOTC() {
                return OTC;
            }

            public boolean isBase_drug() {
                return base_drug;
            }

            public boolean isYibao_drug() {
                return yibao_drug;
            }

            public ImagesEntity getImages() {
                return images;
            }

            public InstructionsEntity getInstructions() {
                return instructions;
            }

            public static class ImagesEntity {
                /**
                 * Null when the answer lacks images or thumb, and the list may be empty, so check
                 * both before taking an element.
                 */
                private List<String> thumb;

                public List<String> getThumb() {
                    return thumb;
                }
            }

            /** The package insert's entries, named as on the insert. */
            public static class InstructionsEntity {
                /**
                 * The field name is the JSON key itself, so it must keep these characters for the
                 * reader to fill it.
                 */
                private String 生产企业;

                public String get生产企业() {
                    return 生产企业;
                }
            }
        }
    }
}
