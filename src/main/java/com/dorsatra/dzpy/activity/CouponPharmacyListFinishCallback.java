/*
 * Closes the coupon pharmacy list when its title bar back button is pressed, by finishing the
 * activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponPharmacyListFinishCallback implements OnTitleBarBackListener {
    final CouponPharmacyListActivity activity;

    CouponPharmacyListFinishCallback(CouponPharmacyListActivity couponPharmacyListActivity) {
        activity = couponPharmacyListActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
