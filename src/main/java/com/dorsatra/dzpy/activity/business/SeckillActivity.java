/*
 * Lists flash-sale entries from OPSeckill by ascending target time, ten per page, with each
 * entry's product included. loadPage is guarded by loading and passes results to
 * SeckillLoadCallback. The list's load-more events go to SeckillRefreshListener. A countdown task
 * is created after the first load starts and cancelled in onDestroy.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class SeckillActivity extends BaseActivity {

    /**
     * Zero-based page index; loadPage turns it into the skip offset.
     */
    int page = 0;

    /**
     * Set by loadPage before each query; while it is true, further calls return at once.
     */
    boolean loading;

    private final int pageSize = 10;

    SeckillAdapter seckillAdapter;
    SwipeRefreshListView listView;

    io.github.erehmi.countdown.CountDownTask countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);

        listView = (SwipeRefreshListView) findViewById(R.id.list);

        seckillAdapter = new SeckillAdapter(this, this, new ArrayList<>());

        listView.setAdapter(seckillAdapter);

        listView.setOnLoadMoreListener(new SeckillRefreshListener(this));

        TitleBarView barView = (TitleBarView) findViewById(R.id.topbar);
        barView.setTitle("秒杀");
        barView.setOnLeftClickListener(new SeckillBackListener(this));

        loadPage();

        countdown = io.github.erehmi.countdown.CountDownTask.create();

    }

    final void loadPage() {
        if (loading) {
            return;
        }
        loading = true;

        ParseQuery query = new ParseQuery<>("OPSeckill");

        query.addAscendingOrder("targetTime");

        query.include("product");

        query.setLimit(pageSize);

        // The skip offset grows with page: page 0 starts at row 0, and page 2 skips 20 rows and
        // fetches rows 20 to 29.
        query.setSkip(page * pageSize);

        // The refresh indicator is shown for the duration of each page request.
        listView.setRefreshing(true);

        query.findInBackground(new SeckillLoadCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown is assigned in onCreate, so it is non-null here; cancelling it stops its work
        // with the screen.
        countdown.cancel();
    }
}
