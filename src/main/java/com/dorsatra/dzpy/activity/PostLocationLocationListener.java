/*
 * When a location fix arrives, stores its latitude, longitude and, if extras exist, the "citycode"
 * value in the activity, then starts a POI search with an empty keyword. A null location leaves
 * everything unchanged and starts no search.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;

class PostLocationLocationListener implements OnLocatedListener {
    final PostLocationActivity activity;

    PostLocationLocationListener(PostLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(AMapLocation amapLocation) {
        if (amapLocation != null) {
            activity.latitude = amapLocation.getLatitude();
            activity.longitude = amapLocation.getLongitude();
            Bundle locBundle = amapLocation.getExtras();
            // The city is overwritten only when extras are present; otherwise the previous city
            // value stays.
            if (locBundle != null) {
                activity.city = locBundle.getString("citycode");
            }
            activity.searchPoi("");
        }
    }
}
