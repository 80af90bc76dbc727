/*
 * Wraps a pharmacy promotion row of the Parse class PYPharmacyActivity, holding a name, text,
 * images, URL, pin-to-top flag, date range and a pointer to its pharmacy. Dates are stored as Date
 * values but read back as yyyy-MM-dd text through format.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@ParseClassName("PYPharmacyActivity")
public class PharmacyActivity extends ParseObject {

    public static ParseQuery<PharmacyActivity> getQuery() {
        return new ParseQuery<>("PYPharmacyActivity");
    }

    public String getName() {
        return getString("name");
    }

    public String getBeginTime() {
        return format(getDate("beginDate"));
    }

    /**
     * A null date, as when the key is absent, yields an empty string instead of an exception.
     * Otherwise the date is written as a four-digit year and two-digit month and day in the
     * device's default time zone. A new formatter is built on each call.
     */
    private String format(Date date) {
        String result = "";
        if (date == null) return result;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        result = df.format(date);
        return result;
    }

    public String getEndTime() {
        return format(getDate("endDate"));
    }
    
    public boolean isTop() {
        return getBoolean("isTop");
    }
    
    public String getContent() {
        return getString("content");
    }

    public List<String> getImages() {
        return getList("images");
    }
    
    public static PharmacyActivity createItem() {
        return (PharmacyActivity)ParseObject.create("PYPharmacyActivity");
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setContent(String content) {
        put("content", content);
    }
    
    public void setIsTop(boolean isTop) {
        put("isTop", isTop);
    }
    
    public void setBeginTime(Date date) {
        put("beginDate", date);
    }
    
    public void setEndTime(Date date) {
        put("endDate", date);
    }
    
    /**
     * Stores a pointer built from the pharmacy objectId alone, without fetching that pharmacy.
     */
    public void setPharmacy(String id) {
        put("pharmacy",  PharmacyItem.createItem(id));
    }
    
    public void setImages(List<String> images) {
        put("images",images);
    }

    public String getUrl(){
        return getString("url");
    }
    public void setUrl(String string){
        put("url",string);
    }
}
