/*
 * Lists group-purchase products from OPGroupProduct in pages of 20, each with its linked product
 * included, ordered by personNum ascending. Refresh, load-more and back are delegated to listener
 * classes. loadGroups is guarded by the loading flag and passes results to GroupFindCallback.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.ParseGroup;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity{

    SwipeRefreshListView listView;
    GroupListAdapter adapter;
    /**
     * The same list instance is handed to GroupListAdapter.
     */
    private List<ParseGroup> groups;
    int pageSize = 20;
    int page = 0;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.titleBar);
        titleBarView.setTitle("拼团购");
        titleBarView.setOnLeftClickListener(new GroupBackClickListener(this));
        listView = (SwipeRefreshListView)findViewById(R.id.list);
        groups = new ArrayList<>();
        listView.setOnRefreshListener(new GroupRefreshListener(this));
        listView.setOnLoadMoreListener(new GroupLoadMoreListener(this));
        adapter = new GroupListAdapter(this,getApplication(),groups);
        listView.setAdapter(adapter);
        loadGroups();
    }
    final void loadGroups(){
        // Skips the call while a query is running.
        if(loading) return;
        loading = true;
        ParseQuery<ParseGroup> query = new ParseQuery<>("OPGroupProduct");
        // Fetches the pointed-to product with each row. Skip is page × 20, so page 1 returns rows
        // 20 to 39.
        query.include("product");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);
        query.orderByAscending("personNum");
        query.findInBackground(new GroupFindCallback(this));
    }
}
