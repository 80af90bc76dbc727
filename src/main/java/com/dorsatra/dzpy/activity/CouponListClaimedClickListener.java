/*
 * Handles a tap on the claim button of a coupon with none left by only showing a toast.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CouponListClaimedClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;

    CouponListClaimedClickListener(CouponListAdapter couponListAdapter) {
        adapter = couponListAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showToast("已经领取完毕");
    }
}
