/*
 * Wraps a pharmacy row of the Parse class PYPharmacy, holding its name, status, address, opening
 * days and hours, owner details and ID images, licence data, phone list, banner images, services,
 * membership settings and an optional chain-brand pointer. Beside the stored keys it carries plain
 * Java fields for counts, an activity text, a coupon flag and a sale-drug flag. Callers fill these
 * fields, and they are never written to the row.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

@ParseClassName("PYPharmacy")
public class PharmacyItem extends ParseObject {
    /**
     * Held only in memory; no method here puts these counts into the row or reads them from it.
     */
    private int saleOffCount;
    private int isRecommendCount;
    private int activityCount;//是否有活动数量
    private boolean isCoupon;
    private int memberCount;
    private int saleCount;
    private String activityContent;

    public PharmacyItem() {
    }

    public int getSaleOffCount() {
        return saleOffCount;
    }

    public void setSaleOffCount(int saleOffCount) {
        this.saleOffCount = saleOffCount;
    }

    public int getIsRecommendCount() {
        return isRecommendCount;
    }

    public void setIsRecommendCount(int isRecommendCount) {
        this.isRecommendCount = isRecommendCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public void setCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setDrugCount(int drugCount) {
        this.drugCount = drugCount;
    }

    public int getDrugCount() {
        return drugCount;
    }

    private int drugCount;

    @Override
    public void setObjectId(String objectId) {
        super.setObjectId(objectId);
    }

    public int getSaleCount() {
        return saleCount;
    }


    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }


    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public void setStatus(String status) {
        put("status", status);
    }

    public String getStatus() {
        return getString("status");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getName() {
        return getString("name");
    }

    public String getAddress() {
        return getString("address");
    }

    public String getWorkDays() {
        return getString("workDays");
    }

    /**
     * Opening hours are stored as strings under beginTime and endTime and returned as stored,
     * without parsing.
     */
    public String getWorkTimeBegin() {
        return getString("beginTime");
    }

    public String getOwnerName() {
        return getString("ownerName");
    }

    public String getOwnerTel() {
        return getString("ownerTel");
    }

    /**
     * Joins the phone strings in list order with no separator, e.g. ["123", "456"] gives "123456";
     * an empty list gives an empty string.
     */
    public String getMapTel() {
        StringBuffer buffer = new StringBuffer();
        List<String> list = getList("tel");
        for (String s : list) {
            buffer.append("" + s);
        }
        return buffer.toString();
    }

    /**
     * Stores the whole list under tel, the key getMapTel reads.
     */
    public void setTel(List<String> tels) {
        put("tel", tels);
    }

    public String getWorkTimeEnd() {
        return getString("endTime");
    }


    public String getIntro() {
        return getString("intro");
    }

    public List<String> getBanner() {
        return getList("images");
    }

    public String getLicenseProfile() {
        return getString("licenseProfile");
    }

    public String getIdCardFront() {
        return getString("forwardIdCard");
    }

    public String getIdCardBack() {
        return getString("backIdCard");
    }
    public List<String> getLicenseImages(){
        return getList("licenseImages");
    }
    public List<String> getServices(){
        return getList("services");
    }



    public void setAddress(String address) {
        put("address",address);
    }

    public void setOwnerName(String name) {
        put("ownerName",name);
    }

    public void setOwnerTel(String mobile) {
        put("ownerTel",mobile);
    }

    public void setIdCardFront(String idCard) {
        put("forwardIdCard",idCard);
    }

    public void setIdCardBack(String idCard) {
        put("backIdCard",idCard);
    }
    public void setServices(List<String> serviceList){
        put("services",serviceList);
    }


    /**
     * Pointer-only instance carrying the pharmacy objectId; PharmacyActivity and PharmacyDrug use
     * it to link a pharmacy without fetching it.
     */
    public static PharmacyItem createItem(String pharmacyId){
        return (PharmacyItem)PharmacyItem.createWithoutData("PYPharmacy",pharmacyId);
    }

    public static ParseQuery<PharmacyItem> getQuery(){
        return new ParseQuery<>("PYPharmacy");
    }

    public String getMapId() {
        return getString("mapId");
    }

    public void setOwner(ParseUser owner) {
        put("owner", owner);
    }
    /**
     * Display switches stored under showSale and showRecommend; a missing key reads as false.
     */
    public void setIsShowSale(boolean isShowSale){put("showSale",isShowSale);}
    public void setIsShowRecommend(boolean isShowRecommend){put("showRecommend",isShowRecommend);}
    public boolean isShowSale(){return getBoolean("showSale");}
    public boolean isShowRecommend(){return getBoolean("showRecommend");}

    /**
     *   会员服务开启
     */
    public boolean isMemberAllow(){
       // Membership is switched by the allowVip key, and its description is stored separately
       // under vipIntro.
       return getBoolean("allowVip");
    }

    public void setMemberAllow(boolean isAllow){
        put("allowVip",isAllow);
    }

    public void setMemberIntro(String intro){
        put("vipIntro",intro);
    }
    public String getMemberIntro(){
        return getString("vipIntro");
    }

    /**
     * Returns only the objectId of the chainBrand pointer, or null when none is set.
     */
    public String getChainBrand(){
        ParseObject pObject = getParseObject("chainBrand");
        return pObject==null?null:pObject.getObjectId();
    }


    /**
     * Held only in memory; setIsSaleDrug and setSaleDrug both write this same field.
     */
    private boolean isSaleDrug;

    public void setIsSaleDrug(boolean isSaleDrug) {
        this.isSaleDrug = isSaleDrug;
    }

    public boolean isSaleDrug(){
        return isSaleDrug;
    }

    public void setSaleDrug(boolean isSaleDrug) {
        this.isSaleDrug = isSaleDrug;
    }

    public String getLogo(){
        return getString("logo");
    }

    /**
     * Reads avatar from the owner pointer and gives an empty string when no owner is set.
     */
    public String getAvatar() {
        ParseUser user = (ParseUser) getParseObject("owner");
        return user != null ? user.getString("avatar") : "";
    }

    /**
     * Reads sex from the owner pointer; with no owner it falls back to the fixed value "男" instead
     * of null.
     */
    public String getSex() {
        ParseUser user = (ParseUser) getParseObject("owner");
        return user != null ? user.getString("sex") : "男";
    }

    public ParseUser getOwner(){
        return getParseUser("owner");
    }

}
