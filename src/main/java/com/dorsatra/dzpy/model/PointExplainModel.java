package com.dorsatra.dzpy.model;

/**
 * One entry of the points explanation (assets/point.json, read with Gson): type 0 is an entry
 * under the previous section, any other type starts a section named name.
 */
public class PointExplainModel {
    private int type;
    private String name;
    private String content;
    private String point;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPoint() {
        return point;
    }
}
