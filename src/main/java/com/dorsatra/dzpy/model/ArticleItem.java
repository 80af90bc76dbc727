/*
 * Gives a read-only typed view of a Parse "PYArticle" object, reading its fields by key.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("PYArticle")
public class ArticleItem extends ParseObject {
    public String getTitle() {
        return getString("title");
    }

    public int getCount() {
        Number number = getNumber("rcount");
        // Returns 0 when rcount is unset.
        return number == null ? 0 : number.intValue();
    }

    public String getImg() {
        return getString("imageUrl");
    }

    /**
     * With no linked category, returns a fixed fallback label; otherwise returns the category's
     * name.
     */
    public String getName() {
        ParseObject object = getParseObject("category");
        return object == null ? "其他咨询" : object.getString("name");
    }

    public String getColor() {
        ParseObject object = getParseObject("category");
        // Puts "#" in front of the stored hexColor, so "ff8800" becomes "#ff8800". With no
        // category, a fixed default color is returned.
        return object == null ? "#50d1c9":"#"+object.getString("hexColor");
    }

    public String getDesc() {
        return getString("desc");
    }
}
