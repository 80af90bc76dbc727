/*
 * Lists the current user's unused, currently valid coupons in pages of 20; CommitOrderActivity
 * opens it with request 600 and a "price" extra. Refreshing and closing are delegated to the
 * listener classes. loadCoupons is guarded by the loading flag and passes results to
 * CouponListCallback.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Date;

public class GoodsCouponActivity extends BaseActivity{

    SwipeRefreshListView listView;
    CouponAdapter adapter;
    boolean loading;
    int page = 0;
    int pageSize = 20;
    float price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.titleBar);
        titleBarView.setTitle("优惠券列表");
        titleBarView.setOnLeftClickListener(new CouponCloseListener(this));
        // Defaults to 0 when the extra is missing.
        price = getIntent().getFloatExtra("price",0);
        listView = (SwipeRefreshListView)findViewById(R.id.list);
        listView.setOnRefreshListener(new CouponRefreshListener(this));
        adapter = new CouponAdapter(this,getApplication());
        listView.setAdapter(adapter);
        loadCoupons();
    }

    final void loadCoupons(){
        // Skips the call while a query is running, so refreshes cannot overlap.
        if(loading) return;
        loading = true;
        ParseQuery<ParseObject> couponQuery = new ParseQuery<>("PYCoupon");
        couponQuery.include("couponTemplate");
        couponQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        couponQuery.whereDoesNotExist("useDate");
        couponQuery.whereDoesNotExist("order");
        couponQuery.whereDoesNotExist("fromPharmacy");
        ParseQuery<CouponItem> templateQuery = CouponItem.getQuery();
        templateQuery.whereEqualTo("isNoMore", false);
        templateQuery.whereEqualTo("from", "seagou");
        templateQuery.whereGreaterThan("validityEnd", new Date());
        templateQuery.whereLessThan("validityBegin", new Date());
        couponQuery.whereMatchesQuery("couponTemplate", templateQuery);
        couponQuery.setLimit(pageSize);
        // Skip grows with page: page 2 skips 40 rows. The filters match
        // CommitOrderActivity.loadCoupons except that there is no limitPrice condition and no
        // ordering.
        couponQuery.setSkip(page * pageSize);
        couponQuery.findInBackground(new CouponListCallback(this));
    }


}
