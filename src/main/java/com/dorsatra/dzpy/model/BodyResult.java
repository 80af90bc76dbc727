package com.dorsatra.dzpy.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the API's body/list: the body parts of the body map, each with the finer parts under
 * it. code 200 means OK. A part is passed to BodyPartActivity as a Serializable extra.
 */
public class BodyResult {

    private int code;
    private List<ResultsEntity> results;

    public int getCode() {
        return code;
    }

    public List<ResultsEntity> getResults() {
        return results;
    }

    /** A body part: its id (for body/&lt;id&gt;), name and finer parts. */
    public static class ResultsEntity implements Serializable {
        private int id;
        private String name;
        private List<NextBodyEntity> next_body;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<NextBodyEntity> getNext_body() {
            return next_body;
        }

        /** A finer part of a body part. */
        public static class NextBodyEntity implements Serializable {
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
