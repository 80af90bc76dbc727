/*
 * Second location screen. It shows the cities passed in the "data" extra. When the county screen
 * returns a result, it passes back the saved city name together with the returned county, using
 * result code 400.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class SelectLocation02 extends BaseActivity {

	private ArrayList<CityModel> cities;
	private ListView listView;
	String selectedCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_location02);
		
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.single_list_titlebar);
		titleBarView.setTitle("所在地");
		titleBarView.setOnLeftClickListener(new CityListBackListener(this));
		
		Intent intent = getIntent();
		// The extra is the serialized city list from ProvinceClickListener, read back with an
		// unchecked cast.
		cities = (ArrayList<CityModel>) intent.getExtras().get("data");
		
		listView = (ListView) findViewById(R.id.select_location01_list_view);
		listView.setAdapter(new CityAdapter(this, getApplication(), cities));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled result, such as from the county screen's back button, leaves this screen
		// open for another city.
		if(resultCode != RESULT_CANCELED && data != null) {
			Intent intent = new Intent();
			intent.putExtra("city", selectedCity);
			intent.putExtra("county", data.getExtras().getString("county"));
			setResult(400, intent);
			finish();
		}
	}
	
}
