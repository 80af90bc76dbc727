package com.dorsatra.dzpy.model;

/**
 * Pairs a display string with a selection flag. It is plain in-memory state, and the flag stays
 * false until setIsChose is called.
 */
public class BaseChoseModel {
    private String baseString;
    private boolean isChose;


    public String getBaseString() {
        return baseString;
    }

    public void setBaseString(String baseString) {
        this.baseString = baseString;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setIsChose(boolean isChose) {
        this.isChose = isChose;
    }
}
