/*
 * Click handler that holds one exclusive coupon's pharmacy list and passes it to
 * CouponStoreActivity when the multi-store area is tapped. The adapter's context is cast to
 * Activity.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.CouponStoreActivity;

import java.util.List;

class CouponStoreListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final List pharmacies;

    CouponStoreListener(CouponAdapter couponAdapter, List pharmacies) {
        this.adapter = couponAdapter;
        this.pharmacies = pharmacies;
    }

    @Override
    public void onClick(View v) {
        CouponStoreActivity.start((Activity) (adapter.context), pharmacies);
    }
}
