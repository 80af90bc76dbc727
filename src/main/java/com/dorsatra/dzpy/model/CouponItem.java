/*
 * Wraps a Parse "PYCouponTemplate" object. Most accessors put or read keys on that object, but
 * isShow, useCount and isVip are plain Java fields that live only in memory. The numeric getters
 * return 0 when a key is unset. The static helpers return a query over the class, a new unsaved
 * object, or a data-less reference built from an objectId.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

@ParseClassName("PYCouponTemplate")
public class CouponItem extends ParseObject{
    /**
     * These fields are never passed to put, so saving the object does not send them.
     */
    private boolean isShow = false;
    private int useCount;
    private boolean isVip;

    public static ParseQuery<CouponItem> getQuery(){
        return new ParseQuery<>("PYCouponTemplate");
    }
    public void setWorth(int worth){
        put("worth",worth);
    }
    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Reads worth through doubleValue, so a fractional stored value such as 2.5 comes back as 2.5
     * even though setWorth only writes ints.
     */
    public float getWorth(){
        Number number = getNumber("worth");
        return number == null ? 0 :(float) number.doubleValue();
    }
    public void setLimitPrice(int price){
        put("limitPrice",price);
    }
    public float getLimitPrice(){
        Number number = getNumber("limitPrice");
        return number == null ? 0 :(float) number.doubleValue();
    }
    public void setValidityBegin(Date date){
        put("validityBegin",date);
    }
    public Date getValidityBegin(){
        return getDate("validityBegin");
    }
    public void setValidityEnd(Date date){
        put("validityEnd",date);
    }
    public Date getValidityEnd(){
        return getDate("validityEnd");
    }
    public void setIsGeneralUse(boolean isGeneralUse){
        put("isGeneralUse",isGeneralUse);
    }
    public boolean isGeneralUse(){
        // Parse's getBoolean returns false when the key is unset, so a template without
        // isGeneralUse counts as not generally usable.
        return getBoolean("isGeneralUse");
    }
    public void setIntro(String intro){
        put("intro",intro);
    }
    public String getIntro(){
        return getString("intro");
    }
    public void setPharmacies(List<PharmacyItem> pharmacies){
        put("pharmacies",pharmacies);
    }
    public List<PharmacyItem> getPharmacies(){
        return getList("pharmacies");
    }
    public void setChainBrand(String chainBrandId){
        // Stores a pointer to a PYChainBrand object that carries only the id. getChainBrand
        // returns that same pointer, whose other fields are unknown until it is fetched.
        put("chainBrand",ParseObject.createWithoutData("PYChainBrand",chainBrandId));
    }
    public ParseObject getChainBrand(){
        return getParseObject("chainBrand");
    }
    public static CouponItem createItem() {
        // Creates a new object with no objectId, which is assigned on its first save. This differs
        // from createItem(String), which references an object that already exists.
        return (CouponItem)ParseObject.create("PYCouponTemplate");
    }
    public void setCount(int count){
        put("count",count);
    }
    public int getCount(){
        Number number = getNumber("count");
        return number == null?0:number.intValue();
    }

    public void setUseCount(int count){
        useCount = count;
    }
    /**
     * Returns the in-memory count set by setUseCount, not the stored count key.
     */
    public int getUseCount(){

        return useCount;
    }

public  static  CouponItem createItem(String objectId){
    return (CouponItem)ParseObject.createWithoutData("PYCouponTemplate", objectId);
}
    public void setIsNoMore(boolean b){
        put("isNoMore",b);
    }
    public boolean getIsNoMore(){
        return getBoolean("isNoMore");
    }

}
