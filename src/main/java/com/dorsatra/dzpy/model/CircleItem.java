/*
 * Exposes the name, intro and image URL of a Parse "PYTopicCircle" object by key. createItem
 * builds a reference that holds only the objectId, for use as a pointer or before a fetch.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("PYTopicCircle")
public class CircleItem extends ParseObject{
    public String getName(){
        return getString("name");
    }
    public String getIntro(){
        return getString("intro");
    }
    public String getImageUrl(){
        return getString("imageUrl");
    }
    public static CircleItem createItem(String objectId) {
        return (CircleItem) ParseObject.createWithoutData("PYTopicCircle",objectId);
    }
}
