/*
 * Finishes a chain-wide coupon redemption after its save. On success it registers a system message
 * for the coupon holder, shows a toast and reloads the list. On failure it toasts the error
 * message.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseMessage;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class CouponUseSaveCallback implements SaveCallback {
	
	final CouponUseQueryCallback parent;
	
    CouponUseSaveCallback(CouponUseQueryCallback parent) {
		this.parent = parent;
	}

	@Override
	public void done(ParseException e) {
		onCouponUsed(e);
	}

    public void onCouponUsed (ParseException e) {
        if (e == null) {
            ParseMessage.registerSystemMessage(
                    (ParseUser)ParseUser.createWithoutData("_User", parent.userId),
                    "使用优惠券", parent.activity.getIntent().getStringExtra("pharmacyId"), "couponUse", "");
            parent.activity.showToast("优惠券成功使用!");
            // Resetting pageIndex to 0 makes the reload replace the adapter contents instead of
            // appending to them.
            parent.activity.pageIndex = 0;
            parent.activity.loadCoupons();
        } else {
            parent.activity.showToast("优惠券使用失败: " + e.getMessage());
        }
    }
}
