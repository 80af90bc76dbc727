/*
 * Lists individual PYCoupon records, either claimed or redeemed as chosen by the "flag" extra,
 * newest first and 20 at a time. When "objectId" is given the list is limited to one template;
 * otherwise, when "pharmacyId" is given, to one issuing pharmacy. The refresh and load-more
 * listeners call loadCoupons, and the find callback receives each page and shares page and loading
 * with them.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class CouponUserActivity extends BaseActivity {
    CouponUserAdapter adapter;
    SwipeRefreshListView listView;
    int page;
    boolean loading;
    int mode; // 0 领取 1 兑换
    private String templateId;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_user);
        templateId = getIntent().getStringExtra("objectId");
        // Any value other than 0 gets the redemption title here, but only 1 selects the redemption
        // filter below.
        mode = getIntent().getIntExtra("flag", 0);
        TitleBarView titlebar = (TitleBarView) findViewById(R.id.title_bar);
        if (mode == 0) {
            titlebar.setTitle("领取列表");
        } else {
            titlebar.setTitle("兑换列表");
        }
        titlebar.setOnLeftClickListener(new CouponUserCloseListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
        listView.setOnRefreshListener(new CouponUserRefreshListener(this));
        listView.setOnLoadMoreListener(new CouponUserReloadListener(this));
        adapter = new CouponUserAdapter(this, getApplication());
        listView.setAdapter(adapter);
        loadCoupons(true);
    }

    void loadCoupons(final boolean isRefresh) {
        // Requests are not stacked: while loading is true, further calls do nothing.
        if (!loading) {
            listView.setRefreshing(true);
            loading = true;
            if (isRefresh) page = 0;
            ParseQuery<ParseObject> couponQuery = new ParseQuery<ParseObject>("PYCoupon");
            couponQuery.setLimit(pageSize);
            // For example, page 3 skips 60 records.
            couponQuery.setSkip(pageSize * page);
            couponQuery.addDescendingOrder("createdAt");
            // templateId takes precedence over pharmacyId; with neither, records of every template
            // and pharmacy qualify.
            if (!TextUtils.isEmpty(templateId)) {
                couponQuery.whereEqualTo("couponTemplate", CouponItem.createItem(templateId));
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("pharmacyId"))) {
                couponQuery.whereEqualTo("fromPharmacy", PharmacyItem.createItem(getIntent().getStringExtra("pharmacyId")));
            }
            // Including these pointers fetches the linked user, pharmacies and template in the
            // same response, so they do not have to be queried one by one.
            couponQuery.include("user");
            couponQuery.include("fromPharmacy");
            couponQuery.include("usePharmacy");
            couponQuery.include("couponTemplate");

            // Redemption mode shows records with usePharmacy set; any other mode shows records
            // with a user set.
            if (mode == 1) {
                couponQuery.whereExists("usePharmacy");
            } else {
                couponQuery.whereExists("user");
            }
            couponQuery.findInBackground(new CouponUserFindCallback(this));
        }
    }
}
