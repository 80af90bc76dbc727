/*
 * Receives each fix LocationBaseFragment gets, possibly null, before its city handling.
 */
package com.dorsatra.dzpy.fragment;

import com.amap.api.location.AMapLocation;

public interface LocationFixListener {
    void onLocation(AMapLocation location);
}
