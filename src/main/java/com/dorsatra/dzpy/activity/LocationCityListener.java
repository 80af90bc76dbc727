package com.dorsatra.dzpy.activity;

/**
 * Callback that receives a city name once a location lookup settles.
 */
public interface LocationCityListener{
	void onCitySelected(String city);
}
