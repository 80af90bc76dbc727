/*
 * Click handler that opens CouponDetailActivity for the coupon it was built with, casting the
 * adapter's context to Activity. CouponAdapter creates a new one on each bind.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.CouponDetailActivity;
import com.dorsatra.dzpy.model.CouponItem;

class CouponDetailClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final CouponItem coupon;

    CouponDetailClickListener(CouponAdapter couponAdapter, CouponItem item) {
        this.adapter = couponAdapter;
        this.coupon = item;
    }

    @Override
    public void onClick(View v) {
        CouponDetailActivity.start((Activity) (adapter.context), coupon);
    }
}
