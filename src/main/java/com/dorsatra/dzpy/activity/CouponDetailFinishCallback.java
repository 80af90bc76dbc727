/*
 * Closes the coupon detail screen when its title bar back button is pressed, by finishing the
 * activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponDetailFinishCallback implements OnTitleBarBackListener {
    final CouponDetailActivity activity;

    CouponDetailFinishCallback(CouponDetailActivity couponDetailActivity) {
        activity = couponDetailActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
