/*
 * Holds a drug search response as plain mutable beans: a top-level message and numeric code, plus
 * a list of result entries. Each entry carries listing data and a nested base-info object, which
 * in turn holds instructions and images. No method computes anything: every setter stores the
 * given reference and every getter returns that same reference, so lists handed out are shared
 * with the bean, not copied. Field names keep their snake_case and non-ASCII forms, and the
 * accessor names follow them.
 */
package com.dorsatra.dzpy.model;

import java.util.List;

public class DrugWareSearchResult {
    private String message;
    private int code;
    /**
     * Null until setResults is called, and the getter returns it unchanged, so callers must handle
     * null as well as an empty list.
     */
    private List<ResultsEntity> results;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * One drug listing. sale_price, price and number are plain ints with no unit or range
     * enforced, and the created_at and updated_at strings are kept raw and never parsed here.
     */
    public static class ResultsEntity {
        private String drug;
        private String drug_cate;
        private String created_at;
        private String pharmacy_drug_id;
        private DrugBaseInfoEntity drug_base_info;
        private String updated_at;
        private String pharmacy;
        private boolean is_sale;
        private int sale_price;
        private boolean is_recommend;
        private int number;
        private int price;

        public void setDrug(String drug) {
            this.drug = drug;
        }

        public void setDrug_cate(String drug_cate) {
            this.drug_cate = drug_cate;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setPharmacy_drug_id(String pharmacy_drug_id) {
            this.pharmacy_drug_id = pharmacy_drug_id;
        }

        public void setDrug_base_info(DrugBaseInfoEntity drug_base_info) {
            this.drug_base_info = drug_base_info;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setPharmacy(String pharmacy) {
            this.pharmacy = pharmacy;
        }

        public void setIs_sale(boolean is_sale) {
            this.is_sale = is_sale;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getDrug() {
            return drug;
        }

        public String getDrug_cate() {
            return drug_cate;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPharmacy_drug_id() {
            return pharmacy_drug_id;
        }

        public DrugBaseInfoEntity getDrug_base_info() {
            return drug_base_info;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getPharmacy() {
            return pharmacy;
        }

        /**
         * The getter adds an is prefix on top of the field's own is_ prefix, giving isIs_sale;
         * isIs_recommend follows the same pattern.
         */
        public boolean isIs_sale() {
            return is_sale;
        }

        public int getSale_price() {
            return sale_price;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public int getNumber() {
            return number;
        }

        public int getPrice() {
            return price;
        }

        /**
         * Nested product description for a listing. When never set, score defaults to 0.0 and RX
         * to false, and the object fields and disease list stay null.
         */
        public static class DrugBaseInfoEntity {
            private String product_cate;
            private String name;
            private String product_name;
            private String drug_form;
            private InstructionsEntity instructions;
            private ImagesEntity images;
            private double score;
            private boolean RX;
            private List<String> disease;

            public void setProduct_cate(String product_cate) {
                this.product_cate = product_cate;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setDrug_form(String drug_form) {
                this.drug_form = drug_form;
            }

            public void setInstructions(InstructionsEntity instructions) {
                this.instructions = instructions;
            }

            public void setImages(ImagesEntity images) {
                this.images = images;
            }

            public void setScore(double score) {
                this.score = score;
            }

            /**
             * Because the field is upper-case RX, its accessors are setRX and isRX rather than a
             * camel-cased form.
             */
            public void setRX(boolean RX) {
                this.RX = RX;
            }

            /**
             * The list reference is stored as given, so later changes to the caller's list show
             * through getDisease.
             */
            public void setDisease(List<String> disease) {
                this.disease = disease;
            }

            public String getProduct_cate() {
                return product_cate;
            }

            public String getName() {
                return name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getDrug_form() {
                return drug_form;
            }

            public InstructionsEntity getInstructions() {
                return instructions;
            }

            public ImagesEntity getImages() {
                return images;
            }

            public double getScore() {
                return score;
            }

            public boolean isRX() {
                return RX;
            }

            public List<String> getDisease() {
                return disease;
            }

            /**
             * Thumbnails are held as a wildcard list, so the element type is unknown here and
             * callers must cast each element they read.
             */
            public static class ImagesEntity {
                private List<?> thumb;

                public void setThumb(List<?> thumb) {
                    this.thumb = thumb;
                }

                public List<?> getThumb() {
                    return thumb;
                }
            }

            /**
             * Holds one string field with a non-ASCII identifier. The accessors set生产企业 and
             * get生产企业 use the same characters, so the source must be compiled with an encoding
             * that preserves them.
             */
            public static class InstructionsEntity {
                private String 生产企业;

                public void set生产企业(String 生产企业) {
                    this.生产企业 = 生产企业;
                }

                public String get生产企业() {
                    return 生产企业;
                }
            }
        }
    }
}
