/*
 * Local stand-in for the AMap location SDK: one location result. Like the SDK's, it is an
 * android.location.Location (latitude, longitude, extras) with the address parts added; the
 * extras hold "citycode" and "desc" (the address). getErrorCode() is 0 for a fix; any other code
 * comes with getErrorInfo() and no coordinates. Made by AMapLocationClient from its setting.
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
    private String address = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Sets the address parts and mirrors citycode and the address into the extras. */
    void setAddressParts(String city, String cityCode, String address) {
        this.city = city == null ? "" : city;
        this.cityCode = cityCode == null ? "" : cityCode;
        this.address = address == null ? "" : address;
        Bundle extras = new Bundle();
        extras.putString("citycode", this.cityCode);
        extras.putString("desc", this.address);
        setExtras(extras);
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
