/*
 * Links one drug to one pharmacy in the Parse class PYPharmacyDrug, adding the pharmacy's own
 * prices, its sale, recommend and unsold flags, and a list of category pointers. Descriptive
 * getters reach through the drug pointer to DrugItem and fall back to 0, false or an empty value
 * when no drug is linked. Categories are edited by reading the stored list, changing it and
 * writing the whole list back with put. The chose flag is selection state held only in memory.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

@ParseClassName("PYPharmacyDrug")
public class PharmacyDrug extends ParseObject {

    public static ParseQuery<PharmacyDrug> getQuery(){
        return new ParseQuery<>("PYPharmacyDrug");
    }

    public boolean isSale() {
        return getBoolean("isSale");
    }
    public boolean isRecommend(){return getBoolean("isRecommend");}
    public boolean isUnsold(){return getBoolean("isUnsold");}

    /**
     * getNumber keeps the stored numeric type, int or double, and floatValue converts either; a
     * missing price gives 0.0 instead of an exception.
     */
    public float getPrice() {
        Number number=getNumber("price");
        return number!=null?number.floatValue():0.0f;
    }

    public float getSalePrice() {
        Number number=getNumber("salePrice");
        return number!=null?number.floatValue():0.0f;
    }

    /**
     * Delegates to the linked DrugItem and gives 0 when there is no drug pointer. The drug getters
     * below follow the same pattern, with false or an empty string as the default.
     */
    public float getTotalScore(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?0.0f:drugItem.getTotalScore();
    }

    public boolean isRX(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?false:drugItem.isRX();
    }
    public String getOTC(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?"":drugItem.getOTC();
    }
    /**
     * 商品类别
     */
    public String getProductCate(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?"":drugItem.getProductCate();
    }

    /**
     *  基药
     */
    public boolean isBaseDrug(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?false:drugItem.isBaseDrug();
    }
    /**
     *  医保
     */
    public boolean isYibao(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?false:drugItem.isYibaoDrug();
    }


    public String getProductName(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?"":drugItem.getProductName();
    }
    public String getFactory(){
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?"":drugItem.getFactory();
    }

    /**
     * With no drug, a new empty list is returned, so callers get a list instead of null in that
     * case.
     */
    public List<String> getImages() {
        DrugItem drugItem = (DrugItem)getParseObject("drug");
        return drugItem==null?new ArrayList<String>():drugItem.getImages();
    }

    public void setSalePrice(float salePrice) {
        put("salePrice",salePrice);
    }

    public void setIsSale(boolean isSale) {
        put("isSale",isSale);
    }

    public void setPrice(float price) {
        put("price",price);
    }

    public void setIsRecommend(boolean isRecommend){
        put("isRecommend",isRecommend);
    }
    public void setIsUnsold(boolean isUnsold){put("isUnsold",isUnsold);}

    private boolean chose;

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public DrugItem getDrug() {
        if(getParseObject("drug")!=null)
            return (DrugItem) getParseObject("drug");
        else return null;
    }

    public static PharmacyDrug createItem() {
        return (PharmacyDrug) ParseObject.create("PYPharmacyDrug");
    }

    /**
     * Pointer-only instance of an existing row; the argument is this row's own objectId, not a
     * DrugItem id.
     */
    public static PharmacyDrug createItem(String drugId) {
        return (PharmacyDrug) PharmacyDrug.createWithoutData("PYPharmacyDrug", drugId);
    }

    public void setDrug(String drugId) {
        put("drug", DrugItem.createItem(drugId));
    }

    public void setPharmacy(String pharmacyId) {
        put("pharmacy", PharmacyItem.createItem(pharmacyId));
    }


    /**
     * Adds a pointer for cateId only when no element already has that objectId, then always writes
     * the list back. For example, [a] plus a stays [a], while [a] plus b gives [a, b].
     */
    public void addCate(String cateId) {
        List<DrugCategory> list = getCategories();
        if (!isContain(list, cateId)) {
            list.add(DrugCategory.createItem(cateId));
        }
        setCates(list);
    }

    /**
     * Compares each element's objectId to cateId in turn; an empty list returns false at once.
     */
    private boolean isContain(List<DrugCategory> categories, String cateId) {
        if (categories.size() == 0) return false;
        for (DrugCategory cate : categories) {
            if (cate.getObjectId().equals(cateId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored list, or a new empty list when the key is absent, so addCate and
     * removeCate always have a list to change before saving it back.
     */
    public List<DrugCategory> getCategories() {
        List<DrugCategory> categories = getList("category");
        if (categories == null) categories = new ArrayList<>();
        return categories;
    }

    public void setCates(List<DrugCategory> categories) {
        put("category", categories);
    }

    /**
     * Attempts removal only when an element with that objectId exists, asking the list to remove a
     * newly built pointer for id. The list is written back in every case.
     */
    public void removeCate(String id) {
        List<DrugCategory> list = getCategories();
        if (isContain(list, id)) {
            list.remove(DrugCategory.createItem(id));
        }
        setCates(list);
    }



}
