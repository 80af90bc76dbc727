/*
 * Shows the coupon's intro text in a message dialog built on the adapter's activity when clicked.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.UiHelper;

class CouponIntroListener implements View.OnClickListener {

    final CouponAdapter owner;
    final CouponItem coupon;

    CouponIntroListener(CouponAdapter owner, CouponItem coupon) {
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        UiHelper.getInstance().createMessageDialog(owner.activity, coupon.getIntro()).show();
    }
}
