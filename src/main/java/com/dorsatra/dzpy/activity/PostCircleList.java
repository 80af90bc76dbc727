/*
 * A circle picker screen with a pull-to-refresh list. loadItems puts four fixed entries into
 * items, which the adapter shares, and notifies the adapter. Pulling to refresh only hides the
 * spinner.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;

public class PostCircleList extends BaseActivity implements OnRefreshListener {
	private SwipeRefreshListView listView;
	private TitleBarView titleBar;
	private PostCircleAdapter adapter;
	ArrayList<String> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_list_view);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setOnLeftClickListener(new PostCircleBackListener(this));
		titleBar.setTitle("选择圈子");
		listView = (SwipeRefreshListView) findViewById(R.id.list);
		// items is created inline and handed to the adapter, so anything added to it appears after
		// notifyDataSetChanged.
		listView.setAdapter(adapter = new PostCircleAdapter(this, this, items = new ArrayList<String>()));
		listView.setOnRefreshListener(this);
		loadItems();
	}

	private void loadItems() {
		items.add("aaaa");
		items.add("aaaa");
		items.add("aaaa");
		items.add("aaaa");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// Nothing is reloaded; the refresh indicator is simply turned off.
		listView.setRefreshing(false);
	}

}
