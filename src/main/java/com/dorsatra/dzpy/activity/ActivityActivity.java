/*
 * Lists pharmacy activities in a pull-to-refresh list. With intent flag 1 it pages through the
 * activities of every PYPharmacy managed by the current user and supports load-more; any other
 * flag shows one pharmacy's activities, taken from the pharmacyId extra, with refresh only. Both
 * loaders share page, pageSize and the loading flag and pass results to callback classes that
 * receive this activity. The adapter and an empty-list placeholder are attached after the first
 * load has started.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 药房活动列表
 */
public class ActivityActivity extends BaseActivity
{
    private TitleBarView titleBar;
    String pharmacyId;
    int flag;
    SwipeRefreshListView listView;
    BaseAdapter adapter;
    List<PharmacyActivity> activities;
    /**
     * Zero-based page index; the skip is page * pageSize, so page 2 with 10 per page skips 20
     * rows.
     */
    int page = 0;
    int pageSize = 10;
    /**
     * Blocks overlapping queries: a load call is ignored while this is true, and neither loader
     * here clears it, so another load starts only after something else sets it back to false.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pharmacy_activity);
        pharmacyId = getIntent().getStringExtra("pharmacyId");
        flag = getIntent().getIntExtra("flag", 0);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("活动列表");
        titleBar.setOnLeftClickListener(new ActivityFinishListener(this));
        titleBar.addRightIcon(R.drawable.ic_add_white_24dp, new ActivityAddClickListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.getListView().setDivider(null);
        activities = new ArrayList<>();
        if (flag == 1) {
            loadMyActivities();
            listView.setOnLoadMoreListener(new LoadMoreListener(this));
            listView.setOnRefreshListener(new PullRefreshListener(this));
        } else {
            loadPharmacyActivities();
            listView.setOnRefreshListener(new PullReloadListener(this));
        }
        adapter = new SwipeActivityAdapter(this, getApplication());
        listView.setAdapter(adapter);
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.layout_placeholder, null);
        ((ImageView) view.findViewById(R.id.placeholder_image)).setImageResource(R.drawable.activity_placeholder);
        ((TextView) view.findViewById(R.id.placeholder_text)).setText("目前没有活动!");
        view.findViewById(R.id.publish_text).setVisibility(View.GONE);
        listView.setEmptyView(view);
    }

    /**
     * Nested query: activities whose pharmacy matches any PYPharmacy whose manager is the current
     * user. Rows with isTop first (descending), then most recently updated.
     */
    final void loadMyActivities()
    {
        if (!loading) {
            loading = true;
            listView.setRefreshing(true);
            ParseQuery pharmacyQuery = new ParseQuery("PYPharmacy");
            pharmacyQuery.whereEqualTo("manager", ParseUser.getCurrentUser());
            ParseQuery<PharmacyActivity> query = new ParseQuery<>("PYPharmacyActivity");
            query.whereMatchesQuery("pharmacy", pharmacyQuery);
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);
            query.addDescendingOrder("isTop");
            query.addDescendingOrder("updatedAt");
            query.findInBackground(new ActivityLoadCallback(this));
        }
    }

    final void loadPharmacyActivities()
    {
        if (!loading) {
            loading = true;
            // 加载某个药店的活动
            listView.setRefreshing(true);
            // Same paging and ordering as loadMyActivities, limited to one pharmacy through a
            // pointer built from pharmacyId without fetching that pharmacy.
            ParseQuery<PharmacyActivity> query = PharmacyActivity.getQuery();
            query.whereEqualTo("pharmacy", ParseObject.createWithoutData("PYPharmacy", pharmacyId));
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);
            query.addDescendingOrder("isTop");
            query.addDescendingOrder("updatedAt");
            query.findInBackground(new ActivityReloadCallback(this));
        }
    }

    /**
     * The list is not changed here; ActivityDeleteCallback receives the position once the server
     * delete completes.
     */
    void deleteActivity(final PharmacyActivity activity, final int position)
    {
        activity.deleteInBackground(new ActivityDeleteCallback(this, position));
    }
}
