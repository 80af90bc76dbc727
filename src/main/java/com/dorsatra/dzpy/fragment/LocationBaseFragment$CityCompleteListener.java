package com.dorsatra.dzpy.fragment;

/**
 * Called once per resolution. The city may be empty if the POI fallback found nothing.
 */
public interface LocationBaseFragment$CityCompleteListener {
    void onCityComplete(String city);
}
