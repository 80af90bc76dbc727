package com.dorsatra.dzpy.model;

/**
 * A coloured label drawn on a drug row (处方, OTC, 中药, 基, 保 …).
 */
public class Tag {
    private String name;
    /** An ARGB colour. */
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
