/*
 * Local stand-in for the AMap location SDK: the listener that AMapLocationClient reports each
 * location fix (or failure) to. See AMapLocationClient for where the location comes from.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    /** Called on the main thread with each result; check getErrorCode() (0 is a fix). */
    void onLocationChanged(AMapLocation location);
}
