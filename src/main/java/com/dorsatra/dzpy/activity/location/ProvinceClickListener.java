/*
 * Saves the tapped province name on the activity, then opens the city list with that province's
 * cities as the "data" extra under request code 200. The saved name is later combined with the
 * returned city and county.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.view.View;

class ProvinceClickListener implements View.OnClickListener {
	final ProvinceAdapter adapter;
	final int position;
	
	ProvinceClickListener(ProvinceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedProvince = adapter.data.get(position).getName();
		
		Intent intent = new Intent();
		intent.setClass(adapter.activity, SelectLocation02.class);
		intent.putExtra("data", adapter.data.get(position).getCities());
		adapter.activity.startActivityForResult(intent, 200);
	}
}
