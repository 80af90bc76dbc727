/*
 * Shows one topic, named by the "name" intent extra. A header with counts, a cover image and
 * follow and post buttons sits above a paged list of posts tagged with that topic. loadTopicInfo
 * fetches the topic record and disables both buttons while followPending is set. loadFeeds fetches
 * 10 posts per page, newest first, guarded by loadingFeeds, and neither load clears its own flag.
 * A follow click creates a "PYFollowTopic" record for the current user and topic, or deletes the
 * one held in followRecord.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;

/** 话题详情、话题的朋晒 */
public class TopicDetailActivity extends TranslucentActivity implements View.OnClickListener {

	SwipeRefreshListView feedList;
	FeedAdapter feedAdapter;
	TitleBarView titleBar;

	/**
	 * Page index for loadFeeds; page 3 skips 30 posts.
	 */
	int page = 0;
	boolean loadingFeeds;
	private final int PAGE_SIZE = 10;
	String topicName;
	ImageView coverImage;
	TextView followCountView, postCountView, viewCountView;
	TextView followButton, postsButton;
	ParseTopic topic;
	/**
	 * Null means a follow click creates and saves a new record; non-null means a click deletes
	 * this record.
	 */
	ParseObject followRecord;
	/**
	 * Set while the topic is loading; follow clicks are ignored while it is true.
	 */
	boolean followPending;
	View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		feedList = (SwipeRefreshListView) findViewById(R.id.list_view);
		headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.group_header,
				null);
		feedList.getListView().addHeaderView(headerView);
		postCountView = (TextView) findViewById(R.id.group_post_count);
		followCountView = (TextView) findViewById(R.id.group_follow_count);
		viewCountView = (TextView) findViewById(R.id.group_view_count);
		coverImage = (ImageView) feedList.findViewById(R.id.group_cover);
		coverImage.setOnClickListener(this);
		followButton = (TextView) feedList.findViewById(R.id.group_follow_button);
		postsButton = (TextView) feedList.findViewById(R.id.group_post_button);
		followButton.setOnClickListener(this);
		postsButton.setOnClickListener(this);

		titleBar = (TitleBarView) findViewById(R.id.top_bar);
		TextView groupNameView = (TextView) feedList.findViewById(R.id.group_name);
		topicName = getIntent().getStringExtra("name");
		// The name is shown wrapped in '#' in both the header and the title bar, e.g. "#cold#".
		groupNameView.setText("#" + topicName + "#");
		titleBar.setTitle("#" + topicName + "#");
		titleBar.setOnLeftClickListener(new TopicDetailBackListener(this));
		feedList.setOnLoadMoreListener(new TopicDetailLoadMoreListener(this));
		feedList.setOnRefreshListener(new TopicDetailRefreshListener(this));

		feedAdapter = new FeedAdapter(this);
		feedAdapter.setShowExtra(true);
		feedList.setAdapter(feedAdapter);
		StrokeColorText nameInitialText = (StrokeColorText) findViewById(R.id.group_color_text);
		// Shows the first character of the name in upper case, so the "name" extra must hold at
		// least one character.
		nameInitialText.setText("" + topicName.substring(0, 1).toUpperCase());
		feedList.setScrollYListener(new TopicDetailScrollListener(this));
		// onCreate starts only the topic info request; no feed page is requested here directly.
		loadTopicInfo();
	}

	final void loadTopicInfo() {
		ParseQuery<ParseTopic> topicQuery = ParseQuery.getQuery("PYTopicItem");
		topicQuery.whereEqualTo("name", topicName);
		// Marks the topic as loading so follow clicks are refused until the load callback runs.
		followPending = true;
		followButton.setEnabled(false);
		postsButton.setEnabled(false);
		topicQuery.getFirstInBackground(new TopicDetailLoadCallback(this));
	}

	final void loadFeeds() {
		if (loadingFeeds)
			return;
		loadingFeeds = true;
		ParseQuery<FeedItem> query = ParseQuery.getQuery("PYFeed");
		// "topics" is an array: the posts whose array holds the name (an equality on an array field
		// is refused by the server's PostgreSQL store).
		query.whereContainsAll("topics", Collections.singletonList(topicName));
		query.orderByDescending("createdAt");
		query.include("user");
		query.include("drug");
		query.include("ill");
		query.setSkip(page * PAGE_SIZE);
		query.setLimit(PAGE_SIZE);
		query.include("circle");
		query.findInBackground(new TopicFeedLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_follow_button:
			// A true result from checkLoginOrRedirect ends the click here, as it does for the post
			// button; a pending topic load also ends it.
			if (CommonUtils.checkLoginOrRedirect(this) || followPending)
				return;
			// Disabled before the request starts, so a second tap cannot start another save or
			// delete while one runs.
			followButton.setEnabled(false);
			if (followRecord == null) {
				followRecord = new ParseObject("PYFollowTopic");
				followRecord.put("user", ParseUser.getCurrentUser());
				followRecord.put("topic", topic);
				followRecord.saveInBackground(new TopicFollowSaveCallback(this));
			} else {
				followRecord.deleteInBackground(new UnfollowCallback(this));
			}
			break;
		case R.id.group_post_button:
			if (!CommonUtils.checkLoginOrRedirect(this)) {
				Intent intent = new Intent(this, PostsActivity.class);
				intent.putExtra("topic", topicName);
				startActivity(intent);
			}
			break;
		case R.id.group_cover:
			// Cover taps do nothing until the topic has loaded. The full-screen viewer then gets a
			// one-item list holding the topic's "avatar" URL.
			if (topic != null) {
				ArrayList<String> imageArray = new ArrayList<String>();
				imageArray.add(topic.getString("avatar"));
				Intent intent = new Intent(this, ShowBigPictureAct.class);
				intent.putStringArrayListExtra("urls", imageArray);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Abbreviates with integer division: 25000 gives "2w" and 1500 gives "1k". The tests are
	 * strict, so exactly 10000 gives "10k" and exactly 1000 stays "1000".
	 */
	String formatCount(int num) {
		if (num > 10000)
			return (num / 10000) + "w";
		else if (num > 1000)
			return (num / 1000) + "k";
		else
			return num + "";
	}
}
