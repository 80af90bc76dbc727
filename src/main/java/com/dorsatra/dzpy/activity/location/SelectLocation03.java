/*
 * Final location screen. It shows the counties passed in the "data2" extra, reusing the
 * select_location02 layout and its list view. It ends with the tapped county through
 * CountyClickListener, or with no result through the back button.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class SelectLocation03 extends BaseActivity {

	private ListView listView;
	private ArrayList<CountyModel> counties;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_location02);
		
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.single_list_titlebar);
		titleBarView.setTitle("所在地");
		titleBarView.setOnLeftClickListener(new CountyListBackListener(this));
		
		Intent intent = getIntent();
		// Reads back the serialized county list from CityClickListener with an unchecked cast.
		counties = (ArrayList<CountyModel>) intent.getExtras().get("data2");
		
		listView = (ListView) findViewById(R.id.select_location01_list_view);
		listView.setAdapter(new CountyAdapter(this, getApplication(), counties));
	}
}
