/*
 * Handles the result of saving a newly claimed coupon record created by
 * CouponReceiveClickListener. On success it records a system message for the current user and
 * reloads the fragment's coupons.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class CouponReceiveCallback implements SaveCallback {

    final CouponReceiveClickListener listener;
    final ParseObject couponObject;

    CouponReceiveCallback(CouponReceiveClickListener listener, ParseObject couponObject) {
        this.listener = listener;
        this.couponObject = couponObject;
    }

    @Override
    public void done(ParseException e) {
        handleSaveResult(e);
    }

    public void handleSaveResult(ParseException e) {
        // A failed save is dropped silently: no message, no reload and no user feedback.
        if (e != null) {
            return;
        }
        // The object id passed here is set by the successful save, so this must run only after e
        // is null.
        ParseMessage.registerSystemMessage(
                ParseUser.getCurrentUser(), "领取优惠券",
                couponObject.getObjectId(), "couponGet", "");
        // Reloading the coupons refreshes the remaining counts that CouponListAdapter shows.
        listener.adapter.fragment.loadCoupons();
    }
}
