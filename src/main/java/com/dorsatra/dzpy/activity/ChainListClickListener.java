/*
 * Click handler that opens the chain list screen with the "chainBrands" objects stored on one
 * coupon.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseObject;

import java.util.List;

class ChainListClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponItem item;

    ChainListClickListener(CouponAdapter couponAdapter, CouponItem couponItem) {
        adapter = couponAdapter;
        item = couponItem;
    }

    @Override
    public void onClick(View view) {
        List<ParseObject> parseObjects = item
                .getList("chainBrands");
        // The cast requires the adapter's context to be an Activity instance, otherwise the click
        // throws ClassCastException.
        ChainListActivity.start((Activity) adapter.context, parseObjects);
    }
}
