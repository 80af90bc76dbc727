package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

import java.util.List;

class CouponListStoreClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final List pharmacyItems;

    CouponListStoreClickListener(CouponListAdapter couponListAdapter, List list) {
        adapter = couponListAdapter;
        pharmacyItems = list;
    }

    @Override
    public void onClick(View v) {
        // Casts the adapter's context to Activity, so the adapter must be built with an Activity
        // context.
        CouponStoreActivity.start((Activity) adapter.context, pharmacyItems);
    }
}
