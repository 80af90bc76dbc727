/*
 * Reacts to a claimed coupon being saved by reloading the coupon list from its first page,
 * reaching the activity through the claim listener's adapter.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CouponClaimSaveCallback implements SaveCallback {
    final CouponListClaimClickListener claimClickListener;

    CouponClaimSaveCallback(CouponListClaimClickListener couponListClaimClickListener) {
        claimClickListener = couponListClaimClickListener;
    }

    @Override
    public void done(ParseException parseException) {
        reloadCoupons(parseException);
    }

    /**
     * The exception is not inspected, so a failed save reloads the list just as a successful one
     * does.
     */
    public void reloadCoupons(ParseException e) {
        claimClickListener.adapter.activity.loadCoupons(true);
    }
}
