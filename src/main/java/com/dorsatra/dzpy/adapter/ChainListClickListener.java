/*
 * Row click handler that reads the coupon's chainBrands list and opens ChainListActivity with it.
 * It casts the adapter's context to Activity, so the adapter must be built with an Activity.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.ChainListActivity;
import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class ChainListClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final CouponItem coupon;

    ChainListClickListener(CouponAdapter couponAdapter, CouponItem item) {
        this.adapter = couponAdapter;
        this.coupon = item;
    }

    @Override
    public void onClick(View v) {
        List list = coupon.getList("chainBrands");
        ChainListActivity.start((Activity) (adapter.context), list);
    }
}
