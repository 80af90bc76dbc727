/*
 * Opens the pharmacy list for the coupon on the detail screen, reading its pharmacies from the
 * static couponItem on CouponDetailActivity rather than from an instance.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CouponDetailPharmacyClickListener implements View.OnClickListener {
    final CouponDetailActivity activity;

    CouponDetailPharmacyClickListener(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void onClick(View v) {
        CouponPharmacyListActivity.start(activity.getActivity(), CouponDetailActivity.couponItem.getPharmacies());
    }
}
