/*
 * Registers the Parse class PYTopicItem with one follow flag that lives only in memory and is
 * never saved to the row.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("PYTopicItem")
public class ParseTopic extends ParseObject {
    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
