/*
 * Answers a click on an unusable coupon with a toast from the adapter's activity and does nothing
 * else.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class CouponUnusableListener implements View.OnClickListener {

    final CouponAdapter owner;

    CouponUnusableListener(CouponAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showToast("不能使用!");
    }
}
