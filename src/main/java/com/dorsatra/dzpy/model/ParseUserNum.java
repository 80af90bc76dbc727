/*
 * Registers the Parse class PYUserNum, with a factory for new rows and a follow flag that lives
 * only in memory and is not stored in the row.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("PYUserNum")
public class ParseUserNum extends ParseObject {
    private boolean isFollow;

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isFollow() {
        return isFollow;
    }
    public static ParseUserNum createItem()
    {
        return (ParseUserNum)ParseObject.create("PYUserNum");
    }
}
