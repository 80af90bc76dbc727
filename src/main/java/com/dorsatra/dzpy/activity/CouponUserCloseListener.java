/*
 * Title-bar back listener that closes the coupon user screen by finishing its activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponUserCloseListener implements OnTitleBarBackListener{
    final CouponUserActivity activity;

    CouponUserCloseListener(CouponUserActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
