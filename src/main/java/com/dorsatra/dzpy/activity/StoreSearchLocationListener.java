/*
 * Location callback that stores the fix's latitude and longitude on the search activity, plus the
 * city code when the extras hold one. It then starts a nearby search.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;

class StoreSearchLocationListener implements OnLocatedListener {
    final StoreSearchActivity activity;

    StoreSearchLocationListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(AMapLocation amapLocation) {
        // A null location is ignored, so no nearby search starts. Null extras leave any earlier
        // city code in place.
        if (amapLocation != null) {
            activity.latitude = amapLocation.getLatitude();
            activity.longitude = amapLocation.getLongitude();
            Bundle extras = amapLocation.getExtras();
            if (extras != null) {
                activity.cityCode = extras.getString("citycode");
            }
            activity.searchNearbyPharmacies();
        }
    }
}
