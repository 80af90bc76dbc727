/*
 * Closes the coupon-picking screen when the title bar's back button is pressed, finishing the
 * activity without setting any result.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponCloseListener implements OnTitleBarBackListener {
    final GoodsCouponActivity activity;

    CouponCloseListener(GoodsCouponActivity goodsCouponActivity) {
        this.activity = goodsCouponActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
