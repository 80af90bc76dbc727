/*
 * Returns the tapped county's name under "county" with result code 400 and closes the county list.
 * This starts the chain of results back through the city and province screens.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.view.View;

class CountyClickListener implements View.OnClickListener {
	final CountyAdapter adapter;
	final int position;
	
	CountyClickListener(CountyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("county", adapter.data.get(position).getName());
		adapter.activity.setResult(400, i);
		adapter.activity.finish();
	}
}
