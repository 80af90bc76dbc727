/*
 * Claims a coupon for the current user, or sends a logged-out user to the login screen instead.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CouponReceiveClickListener implements View.OnClickListener {

    final CouponItem coupon;
    final CouponListAdapter adapter;

    CouponReceiveClickListener(CouponListAdapter adapter, CouponItem coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // Without a current user the claim cannot be tied to anyone, so LoginActivity is opened
        // with logintype 1 and nothing is saved.
        if (ParseUser.getCurrentUser() == null) {
            Intent intent = new Intent(adapter.fragment.activity, LoginActivity.class);
            intent.putExtra("logintype", 1);
            adapter.fragment.startActivity(intent);
        } else {
            // Each click creates a new PYCoupon record linking the coupon template, the user and a
            // random redeem code. The save runs in the background, and CouponReceiveCallback
            // handles its outcome.
            final ParseObject coupon_bind = new ParseObject("PYCoupon");
            coupon_bind.put("couponTemplate", coupon);
            coupon_bind.put("user", ParseUser.getCurrentUser());
            coupon_bind.put("redeemCode", StringUtils.generateRandomId());
            coupon_bind.saveInBackground(new CouponReceiveCallback(this, coupon_bind));
        }
    }

}
