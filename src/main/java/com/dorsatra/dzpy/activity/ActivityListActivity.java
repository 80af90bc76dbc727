/*
 * Shows one pharmacy's current activities in a pull-to-refresh list, with an add icon unless flag
 * is -1. loadActivities ORs two queries on PYPharmacyActivity for that pharmacy, one for rows
 * without endDate and one for rows whose endDate is still ahead, newest first, paged by page and
 * pageSize. ActivityFindCallback receives the results, and the loading flag blocks a second query
 * while this one is pending.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @说明 药店活动
 */
public class ActivityListActivity extends BaseActivity {

    /**
     * Twenty rows per page: page 1 skips 20 and fetches up to 20.
     */
    private int pageSize = 20;
    private TitleBarView titleBar;
    String pharmacyId;
    int flag;
    SwipeRefreshListView listView;
    BaseListAdapter adapter;
    int page = 0;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pharmacy_activity);
        pharmacyId = getIntent().getStringExtra("pharmacyId");
        flag = getIntent().getIntExtra("flag", 0);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("活动列表");
        titleBar.setOnLeftClickListener(new FinishListener(this));
        // flag defaults to 0 when the extra is missing, so the add icon shows unless the caller
        // passes -1.
        if (flag != -1) {
            titleBar.addRightIcon(R.drawable.ic_add_white_24dp, new PublishFabListener(this));
        }
        listView = (SwipeRefreshListView) findViewById(R.id.pull_refresh_list);
        listView.getListView().setDivider(null);
        loadActivities();
        listView.setOnRefreshListener(new RefreshListener(this));
        adapter = new ActivityListAdapter(this, getApplication());
        listView.setAdapter(adapter);
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.layout_placeholder, null);
        ((ImageView) view.findViewById(R.id.placeholder_image)).setImageResource(R.drawable.activity_placeholder);
        ((TextView) view.findViewById(R.id.placeholder_text)).setText("目前没有活动!");
        view.findViewById(R.id.publish_text).setVisibility(View.GONE);
        listView.setEmptyView(view);
    }

    final void loadActivities() {
        if (!loading) {
            loading = true;
            listView.setRefreshing(true);
            // 没设置结束日期或结束日期未到的活动都能被加载
            ParseQuery<PharmacyActivity> query = new ParseQuery<>("PYPharmacyActivity");
            query.whereDoesNotExist("endDate");
            query.whereEqualTo("pharmacy", ParseObject.createWithoutData("PYPharmacy", pharmacyId));
            ParseQuery<PharmacyActivity> unexpiredQuery = new ParseQuery<>("PYPharmacyActivity");
            // Compared with the device clock when the query is built, so an activity that ended a
            // moment ago is already excluded.
            unexpiredQuery.whereGreaterThan("endDate", new Date());
            unexpiredQuery.whereEqualTo("pharmacy", ParseObject.createWithoutData("PYPharmacy", pharmacyId));
            List<ParseQuery<PharmacyActivity>> queryList = Arrays.asList(unexpiredQuery, query);
            ParseQuery<PharmacyActivity> mainQuery = ParseQuery.or(queryList);
            mainQuery.setLimit(2);
            mainQuery.orderByDescending("createdAt");
            mainQuery.setSkip(pageSize * page);
            // This call replaces the setLimit(2) above, so each page returns up to pageSize rows.
            mainQuery.setLimit(pageSize);
            mainQuery.findInBackground(new ActivityFindCallback(this));
        }
    }
}
