/*
 * Save callback for a claimed coupon. On success it records a system message for the current user
 * that points at the new coupon's id, then reloads the store's coupons.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class CouponSaveCallback implements SaveCallback {
    final CouponClaimClickListener holder;
    final ParseObject coupon;

    CouponSaveCallback(CouponClaimClickListener couponClaimClickListener, ParseObject parseObject) {
        holder = couponClaimClickListener;
        coupon = parseObject;
    }

    @Override
    public void done(ParseException throwable) {
        onSaved(throwable);
    }

    public void onSaved(ParseException e) {
        // A failed save is dropped silently: no message, no reload and no toast.
        if (e != null) {
            return;
        }
        // getObjectId is filled only after a successful save, which is why the message is
        // registered here and not before saving.
        ParseMessage.registerSystemMessage(ParseUser.getCurrentUser(), "领取优惠券",
                coupon.getObjectId(), "couponGet",
                "");
        holder.adapter.activity.loadCoupons();
    }
}
