/*
 * Shows a paged, pull-to-refresh list of coupons for the "objectId" extra. The refresh and
 * load-more listeners call loadCoupons. Its RxJava chain builds a query, maps the results through
 * a VIP loader and hands the outcome to a callback. The page, loading and pageSize fields are
 * package-visible so those helper objects can use them.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class CouponListActivity extends BaseActivity {
    CouponListAdapter adapter;
    SwipeRefreshListView listView;
    int page;
    boolean loading;
    String objectId;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        objectId = getIntent().getStringExtra("objectId");
        TitleBarView titlebar = (TitleBarView) findViewById(R.id.title_bar);
        titlebar.setTitle("优惠券列表");
        titlebar.setOnLeftClickListener(new CouponListFinishCallback(this));
        adapter = new CouponListAdapter(this, getActivity());
        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CouponListRefreshListener(this));
        listView.setOnLoadMoreListener(new CouponListLoadMoreListener(this));
        loadCoupons(true);
    }

    void loadCoupons(final boolean isRefresh) {
        // A call made while loading is true is ignored, so overlapping swipes start only one
        // request.
        if (!loading) {
            listView.setRefreshing(true);
            loading = true;
            // A refresh starts again from page 0, while load-more keeps the current page.
            if (isRefresh) page = 0;
            // subscribeOn moves both the query and the map step onto an io thread. observeOn
            // delivers the result on the main thread, where views may be touched.
            rx.Observable.create(new CouponListQueryProvider(this))
                    .map(new CouponListVipLoader(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CouponListResultCallback(this));
        }
    }
}
