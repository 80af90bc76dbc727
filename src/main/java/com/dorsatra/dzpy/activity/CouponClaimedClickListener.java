/*
 * Click handler for coupons with no remaining count; it only shows a toast through the adapter's
 * activity and claims nothing.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CouponClaimedClickListener implements View.OnClickListener {
    final CouponAdapter adapter;

    CouponClaimedClickListener(CouponAdapter couponAdapter) {
        adapter = couponAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showToast("已经领取完毕");
    }
}
