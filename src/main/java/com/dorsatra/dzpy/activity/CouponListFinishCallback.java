/*
 * Closes the coupon list screen when its title bar back button is pressed, by finishing the
 * activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponListFinishCallback implements OnTitleBarBackListener {
    final CouponListActivity activity;

    CouponListFinishCallback(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
