/*
 * Lets the user pick a pharmacy through AMap POI searches. One kind is a keyword search in the
 * city code stored in shared preferences. The other is a search for pharmacies within 3000 metres
 * of a location. Both searches ask for 20 results of page pageNum. Both set the searching flag and
 * return at once while it is set, and neither method clears it. countPharmacyMembers counts stored
 * "PYPharmacy" records whose mapId matches a chosen POI. Refresh, load-more, editor, back and
 * location listeners are all wired in onCreate.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class StoreSearchActivity extends LocationBaseActivity {

	SwipeRefreshListView resultList;
	EditText searchInput;
	private TitleBarView titleBar;

	StoreSearchAdapter adapter;
	String keyword;
	String cityCode;
	/**
	 * Boxed coordinates; searchNearbyPharmacies unboxes them into a LatLonPoint, so both must be
	 * set before it runs.
	 */
	Double latitude;
	Double longitude;
	boolean hasMore = true;
	boolean searching;
	/**
	 * Page index passed to both searches; it starts at 0, the first page.
	 */
	int pageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_search);
		resultList = (SwipeRefreshListView) findViewById(R.id.list_view);
		searchInput = (EditText) findViewById(R.id.store_search_input);
		titleBar = (TitleBarView) findViewById(R.id.top_bar);
		// Shows the refresh indicator before any search has been started.
		resultList.setRefreshing(true);
		adapter = new StoreSearchAdapter(this, getApplication());
		resultList.setAdapter(adapter);
		resultList.setOnRefreshListener(new StoreSearchRefreshListener(this));
		resultList.setOnLoadMoreListener(new StoreSearchLoadMoreListener(this));
		searchInput.setOnEditorActionListener(new StoreSearchEditorActionListener(this));
		titleBar.setTitle("选择药店");
		titleBar.setOnLeftClickListener(new StoreSearchCloseListener(this));
		setLocationCallback(new StoreSearchLocationListener(this));
	}

	void searchPharmacies(String keyword) {
		if (searching)
			return;
		searching = true;
		this.keyword = keyword;
		resultList.setRefreshing(true);
		// The city code is read from shared preferences under "city_code" and defaults to an empty
		// string. The cityCode field is used only by the nearby search.
		String city = (String) SharedPrefsUtils.getValue(getApplication(),
				"city_code", "");
		Query query = new Query(keyword, "医疗保健服务", city);
		query.setPageSize(20);
		query.setPageNum(pageNum);
		PoiSearch poiSearch = new PoiSearch(StoreSearchActivity.this, query);
		poiSearch.setOnPoiSearchListener(new StoreSearchResultListener(this));
		poiSearch.searchPOIAsyn();
	}

	/** 统计与该地点对应的药店数量 */
	void countPharmacyMembers(final PoiItem poiItem) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PYPharmacy");
		query.whereEqualTo("mapId", poiItem.getPoiId());
		// The count arrives asynchronously in StoreAuthCheckCallback, which also receives the POI
		// item it belongs to.
		query.countInBackground(new StoreAuthCheckCallback(this, poiItem));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child started with request code 200 that returns result 400 is passed up as result
		// 400, and this screen closes too.
		if (requestCode == 200 && resultCode == 400) {
			setResult(400);
			finish();
		}
	}

	final void searchNearbyPharmacies() {
		if (searching)
			return;
		searching = true;
		Query query = new Query("药店|药房", "医疗保健服务", cityCode);
		query.setPageSize(20);
		query.setPageNum(pageNum);
		PoiSearch poiSearch = new PoiSearch(StoreSearchActivity.this, query);
		// Limits the nearby search to a 3000-metre radius around (latitude, longitude).
		poiSearch.setBound(new SearchBound(new LatLonPoint(latitude, longitude), 3000));
		poiSearch.setOnPoiSearchListener(new StoreSearchLoadListener(this));
		poiSearch.searchPOIAsyn();
	}

}
