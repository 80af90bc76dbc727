/*
 * Turns a nearby-place search result into the activity's current city and reports it to the
 * activity's city callback.
 */
package com.dorsatra.dzpy.activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

import java.util.List;

class LocationPoiSearchListener implements PoiSearch.OnPoiSearchListener{
    final LocationBaseActivity activity;
    LocationPoiSearchListener(LocationBaseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // A null result and an empty POI list are treated alike.
        List<PoiItem> pois = result != null ? result.getPois() : null;
        if (pois != null && pois.size() > 0) {
            // The first POI's city wins; location updates stop and the city is saved under the
            // "city" preference key.
            activity.cityName = pois.get(0).getCityName();
            activity.locationClient.stopLocation();
            SharedPrefsUtils.putValue(activity.getApplicationContext(), "city", activity.cityName);
            if (activity.poiCallback != null) {
                activity.poiCallback.onCitySelected(activity.cityName);
            }
        } else {
            // When there is no result, the callback still fires with whatever cityName the
            // activity already held.
            if (activity.poiCallback != null) {
                activity.poiCallback.onCitySelected(activity.cityName);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
