/*
 * Callback receiving an AMapLocation once a position is obtained.
 */
package com.dorsatra.dzpy.activity;

import com.amap.api.location.AMapLocation;

public interface OnLocatedListener {
	void onLocated(AMapLocation aMapLocation);
}
