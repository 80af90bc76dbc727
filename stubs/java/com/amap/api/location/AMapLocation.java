/*
 * Local stand-in for the AMap location SDK: one location result. Like the SDK's, it is an
 * android.location.Location (latitude, longitude, extras) with the city and its code added; the
 * extras hold "citycode". getErrorCode() is 0 for a fix; any other code comes with no
 * coordinates. Made by AMapLocationClient from its setting.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location could be had: here, the setting that stands for the device is missing or bad. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private String city = "";
    private String cityCode = "";
    private int errorCode = LOCATION_SUCCESS;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Sets the city and its code and mirrors citycode into the extras. */
    void setAddressParts(String city, String cityCode) {
        this.city = city == null ? "" : city;
        this.cityCode = cityCode == null ? "" : cityCode;
        Bundle extras = new Bundle();
        extras.putString("citycode", this.cityCode);
        setExtras(extras);
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
