/*
 * Returns the chosen coupon to the calling activity: it puts the coupon's object id and the worth
 * of its coupon template into a result intent, sets result code 400 and finishes the activity.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseObject;

class CouponSelectListener implements View.OnClickListener {

    final CouponAdapter owner;
    final ParseObject coupon;

    CouponSelectListener(CouponAdapter owner, ParseObject coupon) {
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("couponId", coupon.getObjectId());
        // The couponTemplate pointer must hold a CouponItem instance, since it is cast before
        // getWorth is read.
        data.putExtra("worth", ((CouponItem) coupon.getParseObject("couponTemplate")).getWorth());
        owner.activity.setResult(400, data);
        owner.activity.finish();
    }
}
