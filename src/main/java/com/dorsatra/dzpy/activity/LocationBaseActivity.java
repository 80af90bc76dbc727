/*
 * Runs a one-shot, high-accuracy AMap location request as soon as the activity is created, and
 * handles the fix that comes back. A subclass can register an OnLocatedListener with
 * setLocationCallback, and that listener gets every fix before any filtering. After a successful
 * fix, a city name already held in cityName is saved under the "city" preference. Without one, the
 * activity starts a POI search within 3000 m of the fix, and LocationPoiSearchListener handles the
 * result. The client is built in onCreate and released in onDestroy.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

public class LocationBaseActivity extends BaseActivity implements AMapLocationListener {
	/**
	 * Created in onCreate and destroyed in onDestroy, so it is null before onCreate runs.
	 */
	AMapLocationClient locationClient;
	public AMapLocationClientOption locationOption = null;
	protected String cityName;
    private OnLocatedListener locationCallback;
    LocationCityListener poiCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		//初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		//设置定位回调监听
		locationClient.setLocationListener(this);
		//初始化定位参数
		locationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		// Once-location mode asks the client for a single fix rather than continuous updates.
		locationOption.setOnceLocation(true);
		locationOption.setWifiActiveScan(true);
		// Allows mock locations to be accepted as fixes.
		locationOption.setMockEnable(true);

		//设置定位间隔,单位毫秒
		locationOption.setInterval(2000);
		// The options must be applied before startLocation so that the request uses them.
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
    }
    
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.onDestroy();
	}



	protected void setLocationCallback(OnLocatedListener callback) {
		locationCallback = callback;
	}
    protected void setPoiCallback(LocationCityListener callback) {
    	this.poiCallback = callback;
    }
    
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
        // Runs before the error check, so the listener also receives null and failed results.
        if (locationCallback != null) {
            locationCallback.onLocated(amapLocation);
        }
        // An error code of 0 means success; a null result or any other code ends processing here.
        if (amapLocation ==null || amapLocation.getErrorCode() != 0) {
        	return;//定位失败
        }
        // When a city name is already known, locating stops and the name is saved instead of
        // searching.
        if (!TextUtils.isEmpty(cityName)) {//已有城市
            locationClient.stopLocation();
            SharedPrefsUtils.putValue(getApplicationContext(),
                    "city", cityName);
            return;
        }
        // The keyword, type and city are all empty, and the page size is 1 at page 0, so the
        // search asks for a single POI near the fix. The bound limits it to a 3000 m radius, and
        // the result arrives asynchronously in LocationPoiSearchListener.
        PoiSearch.Query  query = new PoiSearch.Query("", "", "");
        query.setPageSize(1);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()),3000));
        poiSearch.setOnPoiSearchListener(new LocationPoiSearchListener(this));
        poiSearch.searchPOIAsyn();
	}



}
