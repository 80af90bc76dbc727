package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("PYDrugCategory")
public class DrugCategory extends ParseObject implements Comparable {

    public static ParseQuery<DrugCategory> getQuery(){
        return new ParseQuery<>("PYDrugCategory");
    }
    /**
     * The result depends only on the other item's isTop flag. It is -1 when that item is top and 1
     * otherwise, never 0.
     */
    @Override
    public int compareTo(Object another) {
        return ((DrugCategory)another).getBoolean("isTop") ? -1 : 1;
    }
    /**
     * Local count, not saved to Parse.
     */
    private int count;
    public String getName() {
        return getString("name");
    }
    public void setName(String name) {
        put("name",name);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    /**
     * The recommend flag is stored under the isTop key, which compareTo also reads.
     */
    public boolean isRecommend() {
        return getBoolean("isTop");
    }

    public void setRecommend(boolean isRecommend) {
        put("isTop", isRecommend);
    }

    public static DrugCategory createItem() {
        return (DrugCategory) ParseObject.create("PYDrugCategory");
    }
    public static DrugCategory createItem(String objectId) {
        return (DrugCategory) ParseObject.createWithoutData("PYDrugCategory", objectId);
    }
    /**
     * Stores a pointer to PYPharmacy built from the id.
     */
    public void setPharmacy(String objectId){
        put("pharmacy", ParseObject.createWithoutData("PYPharmacy", objectId));
    }
    public void setCount(int num){
        this.count = num;
    }
    public int getCount(){
        return count;
    }
}
