/*
 * Title-bar back listener that closes the coupon store screen by finishing its activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CouponStoreCloseListener implements OnTitleBarBackListener{
    final CouponStoreActivity activity;

    CouponStoreCloseListener(CouponStoreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
