/*
 * Lets the user pick a nearby place for a post. A location callback from the base class leads to
 * searchPoi, which runs an AMap POI search around latitude and longitude. Results are put into
 * poiItems, which PoiListAdapter shows. The right title text "不显示" closes the screen with
 * RESULT_CANCELED. keyword and pageNum are kept in fields so load-more can request further pages
 * of the same search.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;

public class PostLocationActivity extends LocationBaseActivity implements android.view.View.OnClickListener,
		OnRefreshListener {
	SwipeRefreshListView listView;
	private TitleBarView titleBar;
	PoiListAdapter adapter;
	ArrayList<PoiItem> poiItems;
	/**
	 * Boxed values are unboxed in searchPoi, so both must be set before the first search.
	 */
	Double latitude;
	Double longitude;
	String city;
	String keyword;
	int pageNum;
	boolean searching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_list_view);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setOnLeftClickListener(new PostLocationBackListener(this));
		titleBar.setTitle("选择位置");
		titleBar.addRightText("不显示", this);
		listView = (SwipeRefreshListView) findViewById(R.id.list);
		listView.setAdapter(adapter = new PoiListAdapter(this, this, poiItems = new ArrayList<PoiItem>()));
		listView.setOnLoadMoreListener(new PostLocationRefreshListener(this));
		listView.setOnRefreshListener(this);
		setLocationCallback(new PostLocationLocationListener(this));
	}

	@Override
	public void onRefresh() {
		listView.setRefreshing(false);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right text is handled; any other view id is ignored.
		switch (v.getId()) {
		case R.id.right_layout_child:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	void searchPoi(String poiSearchWord) {
		// The searching flag blocks a new search while one is in flight. It is only set here, so
		// it must be cleared when results arrive.
		if (searching) {
			return;
		}
		searching = true;
		keyword = poiSearchWord;
		listView.setRefreshing(true);
		PoiSearch.Query query = new PoiSearch.Query(poiSearchWord, "", city);
		query.setPageSize(15);
		// Uses the current pageNum, so load-more can fetch the next page by changing it and
		// calling again with the stored keyword.
		query.setPageNum(pageNum);
		PoiSearch search = new PoiSearch(this, query);
		// Limits results to a 1000-metre radius around the current coordinates.
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude.doubleValue(), longitude
				.doubleValue()), 1000));
		search.setOnPoiSearchListener(new PostLocationPoiSearchListener(this));
		search.searchPOIAsyn();
	}
}
