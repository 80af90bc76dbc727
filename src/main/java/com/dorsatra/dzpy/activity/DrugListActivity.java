/*
 * Shows a store's drug list under a title taken from the "title" extra. Setup happens only when
 * "storeId" is non-empty: the adapter, close, pull-to-refresh and load-more listeners are wired,
 * and the first request starts. requestDrugs is guarded by a loading flag, and it picks a paged
 * endpoint path by a keyword in the title.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class DrugListActivity extends BaseActivity {

	private SwipeRefreshListView drugListView;
	private TitleBarView titleBar;
	private String pageTitle;
	private String storeId;
	private BaseListAdapter drugAdapter;
	/**
	 * Page index for the "p" parameter, starting at 1.
	 */
	private int pageNumber = 1;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_list);
		storeId = getIntent().getStringExtra("storeId");
		// With no storeId, only the layout is shown and no listeners or request are set up.
		if (!TextUtils.isEmpty(storeId)) {
			// The "title" extra must be present, because requestDrugs calls contains on it.
			pageTitle = getIntent().getExtras().getString("title");
			drugListView = (SwipeRefreshListView) findViewById(R.id.cate_drug_listview);
			titleBar = (TitleBarView) findViewById(R.id.titlebar);
			titleBar.setTitle(pageTitle);
			drugAdapter = new DrugListAdapter(this, getApplication());
			drugListView.setAdapter(drugAdapter);
			titleBar.setOnLeftClickListener(new DrugListCloseListener(this));
			findViewById(R.id.drug_list_header).setVisibility(View.GONE);
			drugListView
					.setOnRefreshListener(new DrugListRefreshListener(this));
			drugListView
					.setOnLoadMoreListener(new DrugListReloadListener(this));
			drugListView.setRefreshing(true);
			requestDrugs();
		}
	}

	/**
	 * The loading flag blocks a second request while one is marked in progress. A title containing
	 * "推荐" selects recommend_drug, one containing "優惠" selects onsale_drug, and neither leaves the
	 * path null. For example, storeId "s1" on page 1 gives "recommend_drug/s1?n=10&p=1", with 10
	 * per page.
	 */
	final void requestDrugs() {
		if (!loading) {
			loading = true;
			String apiURL = null;
			if (pageTitle.contains("推荐")) {
				apiURL = "recommend_drug/" + storeId + "?n=10&p=" + pageNumber;
			} else if (pageTitle.contains("优惠")) {
				apiURL = "onsale_drug/" + storeId + "?n=10&p=" + pageNumber;
			}
		}
	}

}
