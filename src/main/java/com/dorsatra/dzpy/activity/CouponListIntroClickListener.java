/*
 * Shows the coupon's introduction text in a message dialog built by UiHelper on the list activity
 * when the row's introduction view is tapped.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponListIntroClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final CouponItem coupon;

    CouponListIntroClickListener(CouponListAdapter couponListAdapter, CouponItem couponItem) {
        adapter = couponListAdapter;
        coupon = couponItem;
    }

    @Override
    public void onClick(View v) {
        // The coupon is the one captured when the row was bound, so a tap always shows the text of
        // that row's coupon.
        UiHelper.getInstance().createMessageDialog(adapter.activity.getActivity(), coupon.getIntro()).show();
    }
}
