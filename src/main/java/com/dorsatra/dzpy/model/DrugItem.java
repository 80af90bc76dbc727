/*
 * Gives a read-mostly typed view of a Parse "PYDrug" object: its flags, text fields, image and
 * disease lists, and per-aspect scores, each read by key. The score and comment-count getters
 * return 0 for a missing number. isCollected is a Java-only field with two setters that have the
 * same effect. Of the stored keys, only content can be written from here.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

@ParseClassName("PYDrug")
public class DrugItem extends ParseObject {
    public String getName() {
        return getString("name");
    }

    public String getProductCate() {
        return getString("productCate");
    }

    public boolean isRX() {
        // Parse's getBoolean returns false when the key is unset, so a drug without isRx reads as
        // not prescription-only.
        return getBoolean("isRx");
    }

    public String getOTC(){
        return getString("OTC");
    }

    public boolean isBaseDrug() {
        return getBoolean("isBase");
    }

    public boolean isYibaoDrug() {
        return getBoolean("isYiBao");
    }

    public List<String> getImages() {
        // The list's elements are not type-checked here because of generic erasure; a non-String
        // element fails only when it is read as a String.
        return getList("images");
    }

    public String getFactory() {
        return getString("factory");
    }

    public String getProductName() {
        return getString("productName");
    }

    public float getPackageScore() {
        // Each score getter follows the same pattern: read the key with getNumber and fall back to
        // 0, so a drug with no packageScore reports 0.0.
        Number number = getNumber("packageScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getPriceScore() {
        Number number = getNumber("priceScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getCureScore() {
        Number number = getNumber("cureScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getTotalScore() {
        Number number = getNumber("totalScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getUseScore() {
        Number number = getNumber("useScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getBuyScore() {
        Number number = getNumber("buyScore");
        return number == null ? 0 : number.floatValue();
    }

    public float getEffectScore() {
        // Reads the sideEffectScore key, the same key that DrugComment.setSideEffect writes.
        Number number = getNumber("sideEffectScore");
        return number == null ? 0 : number.floatValue();
    }
    //适应症
    public List<String> getDisease(){
        return getList("disease");
    }
    public String getSpec(){return getString("spec");}

    public String getMajorCure(){return getString("majorCure");}

    /**
     * This flag is never saved to Parse, so a freshly queried item always starts as not collected.
     */
    private boolean isCollected;

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isCollected() {
        return isCollected;
    }
    public void setCollected(boolean value){
        // Has the same effect as setIsCollected.
        isCollected = value;
    }

    public void setContent(String content){
        put("content",content);
    }

    public int getCommentCount(){
        // The comment count is stored under the key "comment".
        Number number = getNumber("comment");
        return number == null ? 0 : number.intValue();
    }
    public String getDrugForm(){return getString("drugForm");}
    public String getMainCate(){return getString("mainCate");}
    public String getDetailCate(){return getString("detailCate");}


    public static DrugItem createItem(String objectId){
        // Returns a reference holding only the objectId; its fields are unset until it is fetched.
        return (DrugItem)ParseObject.createWithoutData("PYDrug",objectId);
    }
    public static ParseQuery<DrugItem> getQuery(){
        return new ParseQuery<>("PYDrug");
    }
}
