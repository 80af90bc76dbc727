/*
 * Finishes the city lookup that LocationBaseFragment starts when a fix has no city, writing the
 * result back into that fragment's shared fields.
 */
package com.dorsatra.dzpy.fragment;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

import java.util.List;

/**
 * Fallback for a fix with no city. The search result code i is not checked; a failed search with
 * no result counts as no hit.
 */
class CityPoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final LocationBaseFragment fragment;

    CityPoiSearchListener(LocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onPoiSearched(PoiResult poiResult, int i) {
        List pois = poiResult != null ? poiResult.getPois() : null;
        if(pois != null && pois.size() > 0) {
            // A hit follows the same steps as a fix that carries a city: store the city, stop
            // locating, save it under the "city" preference, then notify.
            this.fragment.city = ((PoiItem)pois.get(0)).getCityName();
            this.fragment.locationClient.stopLocation();
            SharedPrefsUtils.putValue(this.fragment.getContext(), "city", this.fragment.city);
            if(this.fragment.cityCompleteListener != null) {
                this.fragment.cityCompleteListener.onCityComplete(this.fragment.city);
            }
        } else if(this.fragment.cityCompleteListener != null) {
            this.fragment.cityCompleteListener.onCityComplete(this.fragment.city);
        }

    }

    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
