package com.dorsatra.dzpy.model;

import java.util.List;

/**
 * A drug search answer: each drug with the flags the category filter reads. code 200 means OK.
 */
public class SearchResult {

    private int code;
    private List<ResultsEntity> results;

    public int getCode() {
        return code;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity {
        private boolean yibao_drug;
        private boolean RX;
        private String product_cate;

        public boolean isYibao_drug() {
            return yibao_drug;
        }

        public boolean isRX() {
            return RX;
        }

        public String getProduct_cate() {
            return product_cate;
        }
    }
}
