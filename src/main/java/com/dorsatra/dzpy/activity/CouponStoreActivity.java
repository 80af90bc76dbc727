/*
 * Lists the pharmacies of a chain brand. start() can pass a ready list through a static field, and
 * that list is shown as it is. Otherwise the screen pages through PharmacyItem records whose
 * chainBrand matches the "chainId" extra. The refresh, load-more and find-callback objects share
 * page and loading with it.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

public class CouponStoreActivity extends BaseActivity {
    private static List<PharmacyItem> pharmacies;
    SwipeRefreshListView listView;
    CouponStoreAdapter adapter;
    int page;
    boolean loading;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_store);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("优惠列表");
        titleBar.setOnLeftClickListener(new CouponStoreCloseListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
        adapter = new CouponStoreAdapter(this, getApplication());
        // A supplied list gets no load-more listener and triggers no server query.
        if (pharmacies != null) {
            adapter.addAll(pharmacies);
            listView.setOnRefreshListener(new CouponStoreRefreshStopListener(this));
        } else {
            // The query path reads the "chainId" extra, which start() does not set.
            listView.setOnRefreshListener(new CouponStoreRefreshListener(this));
            listView.setOnLoadMoreListener(new CouponStoreReloadListener(this));
            loadPharmacies();
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the static list cleared, a later launch that skips start() loads from the server. A
        // screen that is only recreated keeps it.
        if (isFinishing()) {
            pharmacies = null;
        }
    }

    final void loadPharmacies() {
        // A call made while loading is true is ignored; this method only sets the flag and never
        // clears it.
        if (!loading) {
            loading = true;
            ParseQuery<PharmacyItem> query = PharmacyItem.getQuery();
            query.whereEqualTo("chainBrand", ParseObject.createWithoutData("PYChainBrand", getIntent().getStringExtra("chainId")));
            // With pageSize 20, page 2 fetches records 40 to 59.
            query.setLimit(pageSize);
            query.setSkip(page * pageSize); // skip the results seen before
            query.findInBackground(new CouponStoreFindCallback(this));
        }
    }

    public static void start(Activity activity, List<PharmacyItem> pharmacies) {
        CouponStoreActivity.pharmacies = pharmacies;
        Intent i = new Intent(activity, CouponStoreActivity.class);
        activity.startActivity(i);
    }
}
