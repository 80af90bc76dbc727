package com.dorsatra.dzpy.model;

import java.util.List;

/**
 * Answer of the API's body/&lt;id&gt;: the common symptoms of a body part, by id and name. code 200
 * means OK.
 */
public class PartSymptomAndIllResult {

    private int code;
    private ResultsEntity results;

    public int getCode() {
        return code;
    }

    public ResultsEntity getResults() {
        return results;
    }

    public static class ResultsEntity {
        private List<CommonEntity> common;

        public List<CommonEntity> getCommon() {
            return common;
        }

        /** A symptom of the part. */
        public static class CommonEntity {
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
}
