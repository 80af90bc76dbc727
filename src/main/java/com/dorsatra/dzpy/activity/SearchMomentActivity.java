/*
 * Searches posts by keyword for a screen with a pull-to-refresh list. The list header holds a
 * user-search strip of four tabs that starts hidden. Posts come from "PYQuestion" when the intent
 * "type" is 1 and from "PYFeed" otherwise, fetched 10 at a time. Users come either from a Parse
 * "_User" query by nickname or from an Rx pipeline. The `loading` flag makes a second request a
 * no-op while one is marked as running; it is set here and nothing in this class clears it. The
 * listeners and callbacks all receive this activity and act through its fields.
 */
package com.dorsatra.dzpy.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.concurrent.Executors;

public class SearchMomentActivity extends BaseActivity {

	/**
	 * The three arrays are filled in parallel with four entries each, so the same index picks one
	 * tab's icon, bar and label.
	 */
	ImageView[] tabIcons;
	TextView[] tabLabels;
	View[] tabLayers;

	private final int tabAll = 0;
	private final int tabFeed = 1;
	private final int tabQuestion = 2;

	PopupWindow filterPopup;
	SwipeRefreshListView momentList;
	BaseListAdapter momentAdapter;
	AutoCompleteTextView searchInput;

	private final int pageSize = 10;
	boolean loading;
	int page = 0;
	String keyword;
	int searchType = 0;
	View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_moment);

		// The keyboard resizer is attached only on API 19 and on no other version.
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			SoftKeyboardResizer.attachTo(this);
		}

		momentList = (SwipeRefreshListView) findViewById(R.id.refresh_list);
		View listHeader = View.inflate(this, R.layout.list_header_search_moment, null);
		headerView = listHeader.findViewById(R.id.header_user_search);
		// The user strip stays hidden until something shows it. The rest of the header is still
		// added to the list.
		headerView.setVisibility(View.GONE);

		tabIcons = new ImageView[] {
				(ImageView) listHeader.findViewById(R.id.tab_icon_all_user),
				(ImageView) listHeader.findViewById(R.id.tab_icon_all_question_user),
				(ImageView) listHeader.findViewById(R.id.tab_icon_all_topic_user), ((ImageView) listHeader.findViewById(R.id.tab_icon_all_feed_user))
		};
		tabLayers = new View[] {
				listHeader.findViewById(R.id.tab_bar_all_user),
				listHeader.findViewById(R.id.tab_bar_all_question_user), listHeader.findViewById(R.id.tab_bar_all_topic_user),
				listHeader.findViewById(R.id.tab_bar_all_feed_user),
		};
		tabLabels = new TextView[] {
				(TextView) listHeader.findViewById(R.id.username_1), (TextView) listHeader.findViewById(R.id.username_2),
				(TextView) listHeader.findViewById(R.id.username_3),
				(TextView) listHeader.findViewById(R.id.tab_label_all_feed_user)
		};

		momentList.getListView().addHeaderView(listHeader);
		momentList.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(this, 4.0F));

		momentList.setOnRefreshListener(new SearchMomentRefreshListener(this));
		momentList.setOnLoadMoreListener(new SearchMomentLoadMoreListener(this));

		// Read once here; loadMoments uses it to choose the Parse class.
		searchType = getIntent().getIntExtra("type", 0);

		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		searchInput.setHint("搜索相关内容");
		searchInput.setOnEditorActionListener(new SearchMomentEditorActionListener(this));
		findViewById(R.id.category_search_more_button).setOnClickListener(new OpenSearchMoreClickListener(this));

		findViewById(R.id.back_button).setOnClickListener(new CloseActivityClickListener(this));
		TextView sortButton = (TextView) findViewById(R.id.sort_button);
		sortButton.setOnClickListener(new ShowSortMenuClickListener(this, sortButton));
	}

	/**
	 * Loads one page of posts whose "content" contains the keyword, newest first. Passing
	 * clear=true restarts from page 0. The callback receives both clear and the keyword, so it can
	 * tell a reload from an appended page.
	 */
	void loadMoments(String keyword, boolean clear) {
		if (!loading) {
			loading = true;
			momentList.setRefreshing(true);
			if (clear) {
				page = 0;
			}
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(searchType == 1 ? "PYQuestion" : "PYFeed");
			query.whereContains("content", keyword);
			query.addDescendingOrder("createdAt");
			// The pointer fields are included so that each result already carries its circle,
			// user, drug and ill objects.
			query.include("circle");
			query.include("user");
			query.include("drug");
			query.include("ill");
			query.setLimit(pageSize);
			// With a page size of 10, page 3 skips the first 30 posts.
			query.setSkip(page * pageSize);
			query.findInBackground(new SearchResultCallback(this, clear, keyword));
		}
	}

	/**
	 * The user search runs on a new cached-pool thread. Its list result is flattened into single
	 * items, mapped, and regrouped into lists of 10. Subscription happens on the io scheduler, so
	 * the wait on the Future stays off the main thread, and results are delivered on the main
	 * thread.
	 */
	void searchInBackground(String keyword) {
		if (!loading) {
			loading = true;
			momentList.setRefreshing(true);
			rx.Observable
					.from(Executors.newCachedThreadPool().submit(new UserSearchCallable(this, keyword)))
					.flatMap(new UserListMapper(this))
					.map(new MomentUserMapper(this))
					.buffer(pageSize)
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new SearchMomentSubscriber(this));
		}
	}

	/**
	 * Matches users whose nickname contains the keyword, highest "point" first. This query sets no
	 * limit or skip, and it does not check or set `loading`.
	 */
	final void searchUsers(String keyword) {
		ParseQuery<ParseUser> query = new ParseQuery<ParseUser>("_User");
		query.whereContains("nickname", keyword);
		query.addDescendingOrder("point");
		query.findInBackground(new SearchMomentUsersCallback(this));
	}

}
