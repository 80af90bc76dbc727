/*
 * Maps the Parse class "OPOrderReturnProgress" to a text entry with a boolean status and a
 * creation-date string for display.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;

@ParseClassName("OPOrderReturnProgress")
public class ReturnProgress extends ParseObject {

    public void setContent(String content) {
        put("content", content);
    }

    public void setStatus(boolean value) {
        put("status", value);
    }

    public String getContent() {
        return getString("content");
    }

    public boolean getStatus() {
        return getBoolean("status");
    }

    /**
     * Formats the server creation date as "yyyy-MM-dd" in the device's default time zone; that
     * date exists only after the object has been saved.
     */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(getCreatedAt());
    }

    public static ReturnProgress createItem() {
        return (ReturnProgress) ParseObject.create("OPOrderReturnProgress");
    }
}
