/*
 * Closes the coupon screen when its title bar back button is pressed, by finishing the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponFinishCallback implements OnTitleBarBackListener {
    final CouponActivity activity;

    CouponFinishCallback(CouponActivity couponActivity) {
        activity = couponActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
