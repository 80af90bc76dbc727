package com.dorsatra.dzpy.model;

import org.litepal.crud.DataSupport;

/**
 * A symptom or illness the user searched for, kept locally (LitePal): the API's id of it
 * (searchId), its name, the search type ("symptom" or "ill") and when it was last searched.
 */
public class SearchHistoryModel extends DataSupport {
    private int id;
    private int searchId;
    private String name;
    private String type;
    private long time;

    /** For LitePal, which makes the objects it reads. */
    public SearchHistoryModel() {
    }

    public SearchHistoryModel(int searchId, String name, String type, long time) {
        this.searchId = searchId;
        this.name = name;
        this.type = type;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public int getSearchId() {
        return searchId;
    }

    public String getName() {
        return name;
    }
}
