/*
 * Builds a city list whose unselectable header shows the saved located city and whose rows come
 * from loadCities, which is read once in onCreate. Header taps and row taps both go through
 * pickCity, which sets the result and finishes, so the screen closes on the first valid pick. An
 * empty located city makes the header inert.
 */
package com.dorsatra.dzpy.activity.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * City picker opened by the home tab's city label (request 400). It lists the located city (pref
 * "city") and the cities of assets/city_code.json; the tapped one is returned as the extra "city"
 * with RESULT_OK. The home tab trims a trailing "市" and looks its code up in the same asset.
 */
public class CityPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    TextView locatedCityText;
    /**
     * Empty when no city was saved; the header then shows a placeholder and ignores taps.
     */
    String locatedCity;
    CityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("选择城市");
        titleBar.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.list);
        View header = LayoutInflater.from(this).inflate(R.layout.view_locate_city, listView, false);
        locatedCityText = (TextView) header.findViewById(R.id.tv_located_city);
        locatedCity = (String) SharedPrefsUtils.getValue(getApplicationContext(), "city", "");
        locatedCityText.setText(TextUtils.isEmpty(locatedCity) ? "未能定位" : locatedCity);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps an empty city from being returned; the placeholder text is never sent
                // back.
                if (!TextUtils.isEmpty(locatedCity)) {
                    pickCity(locatedCity);
                }
            }
        });
        // Passing false makes the header unselectable, so list item clicks skip it and only its
        // own listener above responds.
        listView.addHeaderView(header, null, false);

        // The asset is read and parsed on the main thread before the list is shown.
        adapter = new CityListAdapter(this, loadCities());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header: with one header, tapping position 1 gives index 0,
        // the first city in the asset. The bounds check drops anything outside the adapter's data.
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < adapter.getCount()) {
            pickCity(adapter.data.get(index));
        }
    }

    void pickCity(String city) {
        Intent data = new Intent();
        data.putExtra("city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The city names of assets/city_code.json ([{"city":..,"code":..}]), in the asset's order. An
     * unreadable asset gives an empty list.
     */
    List<String> loadCities() {
        List<String> cities = new ArrayList<String>();
        try {
            InputStream is = getAssets().open("city_code.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Copies the stream in 1024-byte chunks until read returns -1, so the whole file is in
            // memory before parsing.
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            is.close();
            // Decoded as UTF-8 before the top-level array is parsed.
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                // A missing "city" key throws JSONException and stops the loop, but cities added
                // before it are kept; if the third entry lacks the key, two names are returned.
                cities.add(array.getJSONObject(i).getString("city"));
            }
        } catch (IOException e) {
            // Errors are only logged; the caller gets an empty or partial list instead of an
            // exception.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    static class CityListAdapter extends BaseListAdapter<String> {

        CityListAdapter(Context context, List<String> cities) {
            super(context, cities);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row; the name is reset on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
            name.setText(data.get(position));
            return convertView;
        }
    }
}
