package com.dorsatra.dzpy.activity;

import com.amap.api.location.AMapLocation;

/**
 * LocationBaseActivity's location callback: gets every fix (null when locating failed) before the
 * city is handled.
 */
public interface AMapLocationListener2 {
    void onLocated(AMapLocation location);
}
