/*
 * Lists topics from "PYTopicItem" page by page. Recommended topics come first, then topics with
 * more feeds. The list can be filtered by a name keyword typed into the search box. loadTopics
 * returns at once while loading is set and never clears the flag itself. Back, refresh, load-more
 * and search listeners are wired in onCreate.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * 话题列表页面
 * 
 */
public class TopicActivity extends BaseActivity {

	EditText searchInput;
	TopicListAdapter topicAdapter;
	SwipeRefreshListView topicList;

	int page;
	boolean loading;
	private final int PAGE_SIZE = 20;
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		findViewById(R.id.top_title_back).setOnClickListener(new TopicBackClickListener(this));
		topicList = (SwipeRefreshListView) findViewById(R.id.list_view);
		topicList.setOnLoadMoreListener(new TopicLoadMoreListener(this));
		topicList.setOnRefreshListener(new TopicRefreshListener(this));

		topicAdapter = new TopicListAdapter(this, getApplication());
		topicList.setAdapter(topicAdapter);
		// keyword is still null here, so the first load has no name filter.
		loadTopics(keyword);
		searchInput = (EditText) findViewById(R.id.top_title_input);
		searchInput.setOnEditorActionListener(new TopicSearchEditorListener(this));
	}

	void loadTopics(final String keyword) {
		if (loading)
			return;
		loading = true;
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PYTopicItem");
		query.addDescendingOrder("isRecommend");
		query.addDescendingOrder("feedNum");
		// A null or empty keyword adds no name filter.
		if (!TextUtils.isEmpty(keyword))
			query.whereContains("name", keyword);
		// Skip counts whole pages: page 2 skips 40 rows and then fetches the next 20.
		query.setSkip(page * PAGE_SIZE);
		query.setLimit(PAGE_SIZE);
		query.findInBackground(new TopicListCallback(this));
	}

}
