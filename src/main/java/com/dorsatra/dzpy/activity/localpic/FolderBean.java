/*
 * Serializable value object for one album folder: its name, the number of entries listed for it,
 * and the path of its cover image. SelectImageActivity.buildFolders fills it and FolderAdapter
 * displays it.
 */
package com.dorsatra.dzpy.activity.localpic;

import java.io.Serializable;

public class FolderBean implements Serializable {
    private String name;
    private int count;
    private String coverPath;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
