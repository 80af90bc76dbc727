/*
 * CouponListAdapter binds this when a coupon has zero remaining; a click only shows a toast saying
 * the coupons are all claimed.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.ToastUtils;

class CouponUsedClickListener implements View.OnClickListener {

    final CouponListAdapter adapter;

    CouponUsedClickListener(CouponListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(adapter.fragment.activity, "已经领取完毕");
    }
}
