/*
 * Click handler that shows the coupon's description in a message dialog from the UiHelper
 * singleton, hosted by the adapter's context cast to Activity. CouponAdapter attaches it to each
 * row's more-info view.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponIntroClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final CouponItem coupon;

    CouponIntroClickListener(CouponAdapter couponAdapter, CouponItem item) {
        this.adapter = couponAdapter;
        this.coupon = item;
    }

    @Override
    public void onClick(View v) {
        UiHelper.getInstance().createMessageDialog((Activity) (adapter.context), coupon.getIntro()).show();
    }
}
