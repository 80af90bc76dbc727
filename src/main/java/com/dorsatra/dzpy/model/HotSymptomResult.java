package com.dorsatra.dzpy.model;

import java.util.List;

/**
 * Answer of the API's hot lists (symptom, ill): the hot symptoms or illnesses by id and name.
 * code 200 means OK.
 */
public class HotSymptomResult {

    private int code;
    private List<ResultsEntity> results;

    public int getCode() {
        return code;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    public static class ResultsEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
