/*
 * Gets a single location fix through the AMap client and resolves a city name from it. onAttach
 * builds the client, a subclass calls startLocating, and onLocationChanged forwards the raw fix,
 * then either takes the city from the fix or falls back to a nearby POI search handled by
 * CityPoiSearchListener. Both paths save the city in shared preferences and report it through
 * CityCompleteListener. release or onDetach destroys the client.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

public abstract class LocationBaseFragment extends BaseFragment implements AMapLocationListener {
    /**
     * Package-visible so CityPoiSearchListener can stop it; null after release.
     */
    AMapLocationClient locationClient;
    private LocationFixListener locationListener;
    private AMapLocationClientOption locationOption;
    /**
     * Last city seen; CityPoiSearchListener also reads and writes it.
     */
    protected String city;
    CityCompleteListener cityCompleteListener;

    public interface CityCompleteListener {
        void onCityComplete(String city);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The client exists only from onAttach until release, so startLocating must be called in
        // that window or it throws a NullPointerException.
        this.locationClient = new AMapLocationClient(this.getActivity());
        this.locationClient.setLocationListener(this);
        this.locationOption = new AMapLocationClientOption();
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address data is requested so that getCity can be filled in onLocationChanged.
        this.locationOption.setNeedAddress(true);
        this.locationOption.setOnceLocation(true);
        this.locationOption.setWifiActiveScan(true);
        this.locationOption.setMockEnable(true);
        this.locationOption.setInterval(2000L);
        this.locationClient.setLocationOption(this.locationOption);
    }

    public void onDetach() {
        super.onDetach();
        if(this.locationClient != null) {
            this.locationClient.onDestroy();
        }

    }

    protected void setLocationListener(LocationFixListener locationListener) {
        this.locationListener = locationListener;
    }

    public void onLocationChanged(AMapLocation location) {
        // The raw fix, null included, reaches the subclass listener before any city handling.
        if(this.locationListener != null) {
            this.locationListener.onLocation(location);
        }

        if(location != null) {
            this.city = location.getCity();
            if(TextUtils.isEmpty(this.city)) {
                // 定位结果没有城市时，通过附近的POI获取城市
                PoiSearch.Query query = new PoiSearch.Query("", "", "");
                query.setPageSize(1);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(this.getContext(), query);
                // 3000 is the search radius in metres around the fix.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 3000));
                poiSearch.setOnPoiSearchListener(new CityPoiSearchListener(this));
                poiSearch.searchPOIAsyn();
            } else {
                // Locating stops here once a city is known; the POI fallback leaves the client
                // running until CityPoiSearchListener finds a city.
                this.locationClient.stopLocation();
                SharedPrefsUtils.putValue(this.getContext(), "city", this.city);
                if(this.cityCompleteListener != null) {
                    this.cityCompleteListener.onCityComplete(this.city);
                }
            }
        }

    }

    public void startLocating() {
        this.locationClient.startLocation();
    }

    protected void setCityCompleteListener(CityCompleteListener listener) {
        this.cityCompleteListener = listener;
    }

    public void release() {
        // Setting the client to null lets a later onDetach skip a second onDestroy.
        if(this.locationClient != null) {
            this.locationClient.stopLocation();
            this.locationClient.onDestroy();
            this.locationClient = null;
        }

    }
}
