/*
 * Opens the chain-brand list for a channel coupon, passing the coupon's chainBrands list to
 * ChainListActivity.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponListChainClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final CouponItem coupon;

    CouponListChainClickListener(CouponListAdapter couponListAdapter, CouponItem couponItem) {
        adapter = couponListAdapter;
        coupon = couponItem;
    }

    @Override
    public void onClick(View v) {
        List chainBrands = coupon.getList("chainBrands");
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity context.
        ChainListActivity.start((Activity) adapter.context, chainBrands);
    }
}
