/*
 * Shows a paged list of the current user's PYMessage rows, with the message type chosen by the
 * "flag" extra: 0 for system, 1 for user and 2 for comment. Load-more and refresh listeners are
 * attached to the list. The loading flag keeps fetches from overlapping, and
 * MessageListFindCallback receives each page. On destroy the screen broadcasts
 * "jiang.change.message" and "com.jiang.login".
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MessageListActivity extends BaseActivity {

	SwipeRefreshListView messageList;
	MessageListAdapter adapter;
	boolean loading;
	int pageNum = 0;
	int pageSize = 20;
	int messageType;

	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_activity);

		messageType = getIntent().getIntExtra("flag",
				-1);
		// A missing flag returns right after setContentView, leaving the title bar and list unset.
		if(messageType == -1)
			return;
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("消息");


		titleBar.setOnLeftClickListener(new MessageListBackListener(this));

		messageList = (SwipeRefreshListView) findViewById(R.id.list);
		View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.empty_layout, null);
		
		// The empty view's progress indicator is hidden, so only the image and "没有消息" show.
		emptyView.findViewById(R.id.empty_progress).setVisibility(View.GONE);
		TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
		textView.setText("没有消息");
		ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.default_img_message);
		messageList.setEmptyView(emptyView);
		adapter = new MessageListAdapter(this, getApplication());
		messageList.setAdapter(adapter);

		messageList
		.setOnLoadMoreListener(new MessageListLoadMoreListener(this));
		messageList.setOnRefreshListener(new MessageListRefreshListener(this));

		// A flag outside 0 to 2 sets up the screen but loads nothing.
		if (messageType == 0) {
			loadMessages("system");
		} else if (messageType == 1) {
			loadMessages("user");
		} else if (messageType == 2) {
			loadMessages("comment");
		}
	}

	/**
	 * The skip is pageNum times pageSize; pageNum 1 skips 20 rows and fetches rows 21 to 40. While
	 * loading is true, further calls do nothing.
	 */
	void loadMessages(String type) {
		if (!loading) {
			loading = true;
			ParseQuery query = new ParseQuery<>("PYMessage");
			query.include("comment");
			query.whereEqualTo("user", ParseUser.getCurrentUser());
			query.whereEqualTo("type", type);
			query.setLimit(pageSize);
			query.setSkip(pageNum * pageSize);
			query.findInBackground(new MessageListFindCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These broadcasts go out every time the screen is destroyed, whether or not any message
		// was loaded.
		sendBroadcast(new Intent("jiang.change.message"));
		sendBroadcast(new Intent("com.jiang.login"));
	}
}
