package com.dorsatra.dzpy.model;

import org.litepal.crud.DataSupport;

/**
 * A keyword searched in the overseas shop, kept locally (LitePal). type is the history list it
 * belongs to ("1", the only one the shop shows); time is when it was last searched.
 */
public class OverseaSearchHistoryModel extends DataSupport {
    /**
     * The row id. The callers make it the keyword's hashCode, but LitePal assigns the id of a new
     * row itself.
     */
    private int id;
    private String name;
    private String type = "1";
    private long time;

    /** For LitePal, which makes the objects it reads. */
    public OverseaSearchHistoryModel() {
    }

    public OverseaSearchHistoryModel(int id, String name) {
        this.id = id;
        this.name = name;
        this.time = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }
}
