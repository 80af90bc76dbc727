/*
 * Holds a result made of a message, an integer code and a list of result entries. Each entry
 * carries a has_water_img flag, an objectId and an ImagesEntity with two string lists, banner and
 * thumb. Every member is a plain getter or setter with no validation or defaults, so unset fields
 * stay null, false or 0.
 */
package com.dorsatra.dzpy.model;

import java.util.List;

public class WaterResult {

    private String message;
    private int code;

    /**
     * Stored by reference as passed to setResults, so later changes to the caller's list show
     * through getResults.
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
     * The boolean getter is named isHas_water_img after the underscored field, not by the usual
     * camel-case pattern.
     */
    public static class ResultsEntity {
        private boolean has_water_img;
        private String objectId;

        private ImagesEntity images;

        public void setHas_water_img(boolean has_water_img) {
            this.has_water_img = has_water_img;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setImages(ImagesEntity images) {
            this.images = images;
        }

        public boolean isHas_water_img() {
            return has_water_img;
        }

        public String getObjectId() {
            return objectId;
        }

        public ImagesEntity getImages() {
            return images;
        }

        /**
         * Both lists are kept exactly as set, so either may be null or empty; callers must check
         * before indexing.
         */
        public static class ImagesEntity {
            private List<String> banner;
            private List<String> thumb;

            public void setBanner(List<String> banner) {
                this.banner = banner;
            }

            public void setThumb(List<String> thumb) {
                this.thumb = thumb;
            }

            public List<String> getBanner() {
                return banner;
            }

            public List<String> getThumb() {
                return thumb;
            }
        }
    }
}
