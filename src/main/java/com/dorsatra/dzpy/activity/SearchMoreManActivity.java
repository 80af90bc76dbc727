/*
 * Lists users that match the "value" keyword on a paged pull-to-refresh screen. Each load goes
 * through an Rx pipeline: a query runs on a cached-pool thread, its results are mapped to list
 * items in groups of 10, and SearchMoreManSubscriber receives them on the main thread. The
 * `loading` flag blocks overlapping loads. The refresh and load-more listeners call back into this
 * activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SearchMoreManActivity extends BaseActivity {
	UserAdapter userAdapter;
	String keyword;
	SwipeRefreshListView userList;
	int page = 0;
	private final int pageSize = 10;
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_list);
		keyword = getIntent().getStringExtra("value");
		// Without a keyword the screen closes at once. The return keeps the list and listeners
		// from ever being set up.
		if (TextUtils.isEmpty(keyword)) {
			finish();
			return;
		}
		userList = (SwipeRefreshListView) findViewById(R.id.refresh_list);
		// The adapter starts empty and is kept in a field so later pages can be fed into it.
		userList.setAdapter(userAdapter = new UserAdapter(this, this, new ArrayList<>()));

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("搜索用户");
		titleBar.setOnLeftClickListener(new SearchMoreManBackListener(this));

		userList.setOnLoadMoreListener(new SearchMoreManRefreshListener(this));
		userList.setOnRefreshListener(new SearchMoreManReloadListener(this));

		loadUsers();
	}

	final void loadUsers() {
		if (!loading) {
			loading = true;
			// The Future is awaited on the io scheduler, buffered into lists of pageSize (10), and
			// observed on the main thread.
			rx.Observable
					.from(Executors.newCachedThreadPool().submit(new SearchMoreManUserQuery(this)))
					.flatMap(new UserListToObservable(this))
					.map(new UserEntityMapper(this))
					.buffer(pageSize)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new SearchMoreManSubscriber(this));
		}
	}
}
