package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Wraps a Parse "PYDrugCategory" object. The isTop key is read and written as the recommend flag
 * and also drives compareTo. count is a Java-only field that is never saved. The static helpers
 * give a query, a new unsaved object, or a reference built from an objectId.
 */
@ParseClassName("PYDrugCategory")
public class DrugCategory extends ParseObject implements Comparable {

    public static ParseQuery<DrugCategory> getQuery(){
        return new ParseQuery<>("PYDrugCategory");
    }
    /**
     * The result depends on the isTop flags of both items. Items that are not top come before
     * items that are top, and it is 0 when both flags are equal.
     */
    @Override
    public int compareTo(Object another) {
        boolean thisTop = getBoolean("isTop");
        boolean otherTop = ((DrugCategory)another).getBoolean("isTop");
        // For example, sorting [top A, plain B] gives [B, A]. Because equal flags return 0, a
        // stable sort such as Collections.sort keeps the existing order within each group.
        return thisTop == otherTop ? 0 : (thisTop ? 1 : -1);
    }
    /**
     * This is not stored through put, so it is lost when the object is saved and read back.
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
    public void setPharmacy(String objectId){
        // Stores a pointer to a PYPharmacy object that carries only the given id.
        put("pharmacy", ParseObject.createWithoutData("PYPharmacy", objectId));
    }
    public void setCount(int num){
        this.count = num;
    }
    public int getCount(){
        return count;
    }
}
