/*
 * Saves the tapped city's name on the activity, then starts the county list with that city's
 * counties as the "data2" extra under request code 200. The chosen county comes back through
 * onActivityResult.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.view.View;

class CityClickListener implements View.OnClickListener {
	final CityAdapter adapter;
	final int position;
	
	CityClickListener(CityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedCity = adapter.data.get(position).getName();
		
		Intent inte = new Intent();
		inte.setClass(adapter.activity, SelectLocation03.class);
		inte.putExtra("data2", adapter.data.get(position).getCounties());
		adapter.activity.startActivityForResult(inte, 200);
	}
}
