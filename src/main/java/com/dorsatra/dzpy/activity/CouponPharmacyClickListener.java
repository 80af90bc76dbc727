/*
 * Click handler that opens the store list screen for the pharmacies linked to an exclusive coupon.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

import java.util.List;

class CouponPharmacyClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final List pharmacyItems;

    CouponPharmacyClickListener(CouponAdapter couponAdapter, List items) {
        adapter = couponAdapter;
        pharmacyItems = items;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity context.
        CouponStoreActivity.start((Activity) adapter.context,
                pharmacyItems);
    }
}
