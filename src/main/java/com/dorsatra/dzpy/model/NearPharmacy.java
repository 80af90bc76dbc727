/*
 * Wraps a pharmacy for a nearby list, backed either by a map search result (PoiItem) or by a
 * backend PharmacyItem. Name, address, tel, distance and coordinates are read from the POI first
 * and fall back to the item. The two convert methods build these wrappers: one from map results
 * not already known to the backend, the other from backend items, with a straight-line distance to
 * a given point. compareTo puts backend-linked entries first, ordered by distance, and getMap
 * opens an external map app at the entry's location.
 */
package com.dorsatra.dzpy.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 药店模型
 */
public class NearPharmacy implements Comparable<NearPharmacy> {

    /**
     * A non-null item marks the entry as linked to a backend record, which is exactly what isAuth
     * tests.
     */
    private PharmacyItem item;

    private PoiItem poiItem;

    /**
     * Used only when no POI is attached; with a POI, getDistance reads the POI's own distance
     * instead.
     */
    private int distance;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Keeps only POIs whose id matches no item's map id, so a place known to the backend is not
     * listed twice. The results carry a POI but no item, so isAuth is false for each.
     */
    public static List<NearPharmacy> convert(List<PharmacyItem> myPharmacyList, List<PoiItem> mapPharmacyList){
        List<NearPharmacy> pharmacyList = new ArrayList<>();
        for(PoiItem item : mapPharmacyList){
            if(!isContain(myPharmacyList, item.getPoiId())){
                NearPharmacy pharmacy = new NearPharmacy();
                pharmacy.setPoiItem(item);
                pharmacyList.add(pharmacy);
            }
        }
        return pharmacyList;
    }

    /**
     * Returns an empty list for null or empty items. Each item's location is measured against
     * myPoint with AMapUtils.calculateLineDistance, in metres, and the result is truncated to int,
     * so 152.8 becomes 152.
     */
    public static List<NearPharmacy> convert(List<PharmacyItem> pharmacyItemList, ParseGeoPoint myPoint){
        List<NearPharmacy> list = new ArrayList<>();
        if(pharmacyItemList == null || pharmacyItemList.size() == 0) return list;
        NearPharmacy nearPharmacy;
        for (PharmacyItem item : pharmacyItemList){
            nearPharmacy = new NearPharmacy();
            nearPharmacy.setPharmacy(item);
            ParseGeoPoint targetPoint = item.getParseGeoPoint("location");
            nearPharmacy.setDistance((int) AMapUtils.calculateLineDistance(new LatLng(myPoint.getLatitude(), myPoint.getLongitude()), new LatLng(targetPoint.getLatitude(), targetPoint.getLongitude())));
            list.add(nearPharmacy);
        }
        return list;
    }

    public PharmacyItem getItem() {
        return item;
    }

    public boolean isAuth(){
        return item != null;
    }

    /**
     * A null mapId never matches; items are compared by getMapId with equals.
     */
    public static boolean isContain(List<PharmacyItem> list, String mapId){
        for(PharmacyItem item : list){
            if(mapId != null && mapId.equals(item.getMapId())){
                return true;
            }
        }
        return false;
    }

    private void setPharmacy(PharmacyItem item){
        this.item = item;
    }

    private static PharmacyItem getSameIdPharmacyItem(List<PharmacyItem> pharmacies, String mapId){
        if(pharmacies == null) return null;
        PharmacyItem item;
        for(Iterator<PharmacyItem> iterator = pharmacies.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if(mapId.equals(item.getMapId())) {
                return item;
            }
        }
        return null;
    }

    public void setPoiItem(PoiItem item){
        this.poiItem = item;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    @Override
    public int compareTo(NearPharmacy another) {
        if(another.isAuth() && !isAuth()) return 1;
        if(!another.isAuth() && isAuth()) return -1;
        if(another.isAuth() && isAuth()){
            return getDistance() < another.getDistance() ? -1 : (getDistance() == another.getDistance() ? 0 : 1);
        }
        return 0;
    }

    public String getName(){
        return getPoiItem() != null ? getPoiItem().getTitle() : getItem().getName();
    }

    public int getDistance(){
        return getPoiItem() != null ? getPoiItem().getDistance() : distance;
    }

    public String getAddress(){
        return getPoiItem() != null ? getPoiItem().getSnippet() : getItem().getAddress();
    }

    /**
     * The ternaries nest to the right. With a POI, the item's map tel is returned only when the
     * POI tel is empty and an item is attached, otherwise the POI's own tel. Without a POI, the
     * result is the item's tel, or "" when there is no item.
     */
    public String getTel(){
        return getPoiItem() != null ? TextUtils.isEmpty(getPoiItem().getTel()) && isAuth() ? getItem().getMapTel() : getPoiItem().getTel() : getItem() != null ? getItem().getMapTel() : "";
    }

    /**
     * Builds a URI of the form geo:lat,lng?q=name from the POI if present, otherwise from the
     * item's location, and starts a view intent. Any exception, including having no app to handle
     * the intent, is caught and shown as a short toast.
     */
    public void getMap(Activity activity) {
        try{
            if(getPoiItem() != null){
                String latlang = getPoiItem().getLatLonPoint().getLatitude()  + "," + getPoiItem().getLatLonPoint().getLongitude();
                Uri mapUri = Uri.parse("geo:" + latlang + "?q=" + getPoiItem().getTitle());
                Intent intent = new Intent(Intent.ACTION_VIEW,mapUri);
                activity.startActivity(intent);
            }else{
                String latlang = getItem().getParseGeoPoint("location").getLatitude()  + "," + getItem().getParseGeoPoint("location").getLongitude();
                Uri mapUri = Uri.parse("geo:" + latlang + "?q=" + getItem().getName());
                Intent intent = new Intent(Intent.ACTION_VIEW,mapUri);
                activity.startActivity(intent);
            }
        }catch (Exception e) {
            Toast.makeText(activity, "您没有安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Falls back to 0 when neither a POI nor an item is attached; getLongitude does the same.
     */
    public double getLatitude() {
        return getPoiItem() != null ? getPoiItem().getLatLonPoint().getLatitude() : getItem() != null ? getItem().getParseGeoPoint("location").getLatitude() : 0;
    }

    public double getLongitude() {
        return getPoiItem() != null ? getPoiItem().getLatLonPoint().getLongitude() : getItem() != null ? getItem().getParseGeoPoint("location").getLongitude() : 0;
    }

    public String getTitle() {
        return getPoiItem() != null ? getPoiItem().getTitle() : getItem() != null ? getItem().getName() : "";
    }

    public String getSnippet() {
        return getPoiItem() != null ? getPoiItem().getSnippet() : getItem() != null ? getItem().getAddress() : "";
    }
}
