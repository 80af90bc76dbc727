/*
 * First of three location screens. It reads a province, city and county tree from the asset
 * ChinaProvincesInfo.json, lists the provinces, and drills down through SelectLocation02 and
 * SelectLocation03 with startActivityForResult. Each deeper screen returns result code 400 with
 * what it chose. This screen then adds the province name it saved on tap and returns province,
 * city and county to its own caller, also with code 400.
 */
package com.dorsatra.dzpy.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocation01 extends BaseActivity {

	private ListView listView;
	private ArrayList<ProvinceModel> provinces;
	/**
	 * Set by ProvinceClickListener before the city screen starts, and read when that screen's
	 * result arrives.
	 */
	String selectedProvince;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_location01);
		
		listView = (ListView) findViewById(R.id.select_location01_list_view);
		
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.single_list_titlebar);
		titleBarView.setTitle("所在地");
		titleBarView.setOnLeftClickListener(new ProvinceListBackListener(this));
		
		// Fills provinces before the adapter is built. If the asset cannot be read or is not a
		// JSON array, the field stays null.
		loadProvinces();
		listView.setAdapter(new ProvinceAdapter(this, getApplication(), provinces));
	}
	
	public void loadProvinces() {
		try {
			//将assets目录下的"ChinaProvincesInfo.json"文件读为字符串
            StringBuffer sb = new StringBuffer();          
            InputStream is = getAssets().open("ChinaProvincesInfo.json");          
            byte[] data = new byte[1024];    
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int byteCount = -1;      
            // Copies the asset in 1024-byte chunks until read returns -1.
            while ((byteCount = is.read(data)) != -1) {        
                bos.write(data, 0, byteCount);       
            }      
            is.close();
            // The bytes are decoded with the platform default charset.
            sb.append(new String(bos.toByteArray()));
            
			parseProvinces(sb.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects a top-level array of objects, each mapping province names to an array of objects
	 * that map city names to arrays of county strings. For example, [{"P":[{"C":["X","Y"]}]}]
	 * yields province P with city C and counties X and Y.
	 */
	private void parseProvinces(String jsonStr) {
		try {
			JSONArray provinces = new JSONArray(jsonStr);
			ArrayList<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
			// The list is assigned before it is filled, so a parse error partway through leaves
			// the provinces read up to that point.
			this.provinces = provinceList;
			
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				JSONArray names = province.names();
				// Every key of an object becomes a province, so one object may hold several
				// provinces, in the order names() returns them.
				for (int j = 0; j < names.length(); j++) {
					// 添加省份
					ProvinceModel provinceModel = new ProvinceModel();
					provinceModel.setName(names.getString(j));
					provinceList.add(provinceModel);
					
					JSONArray cities = province.getJSONArray(names.getString(j));
					ArrayList<CityModel> cityList = new ArrayList<CityModel>();
					for (int k = 0; k < cities.length(); k++) {
						JSONObject city = cities.getJSONObject(k);
						JSONArray cityNames = city.names();
						for (int l = 0; l < cityNames.length(); l++) {
							// Each city gets a new county list, which is attached to the city
							// after its counties have been added.
							ArrayList<CountyModel> countyList = new ArrayList<CountyModel>();
							//添加城市
							CityModel cityModel = new CityModel();
							cityModel.setName(cityNames.getString(l));
							cityList.add(cityModel);
							// 添加区县
							JSONArray countys = city.getJSONArray(cityNames.getString(l));
							for (int m = 0; m < countys.length(); m++) {
								CountyModel countyModel = new CountyModel();
								countyModel.setName(countys.getString(m));
								countyList.add(countyModel);
							}
							cityModel.setCounties(countyList);
						}
						
					}
					provinceModel.setCities(cityList);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or data-less result, such as from the city screen's back button, keeps this
		// screen open so another province can be picked.
		if(resultCode != RESULT_CANCELED && data != null) {
			Intent intent = new Intent();
			intent.putExtra("province", selectedProvince);
			intent.putExtra("city", data.getExtras().getString("city"));
			intent.putExtra("county", data.getExtras().getString("county"));
			setResult(400, intent);
			finish();
		}
	}
}
