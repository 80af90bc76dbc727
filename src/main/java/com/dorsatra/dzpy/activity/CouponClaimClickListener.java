/*
 * Click handler that claims one coupon template for the signed-in user by saving a new PYCoupon
 * row. A user who is not signed in is sent to the login screen instead.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CouponClaimClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponItem item;

    CouponClaimClickListener(CouponAdapter couponAdapter, CouponItem couponItem) {
        adapter = couponAdapter;
        item = couponItem;
    }

    @Override
    public void onClick(View view) {
        // Without a current user, the login screen opens with logintype 1 and nothing is saved.
        if (ParseUser.getCurrentUser() == null) {
            Intent intent = new Intent(adapter.activity.getApplication(), LoginActivity.class);
            intent.putExtra("logintype", 1);
            adapter.activity.startActivity(intent);
        } else {
            // The new row links the template, the user, a random redeem code and the pharmacy
            // shown in StoreDetailActivity. The save runs in the background and CouponSaveCallback
            // finishes the flow.
            final ParseObject coupon = new ParseObject("PYCoupon");
            coupon.put("couponTemplate", item);
            coupon.put("user", ParseUser.getCurrentUser());
            coupon.put("redeemCode", StringUtils.generateRandomId());
            coupon.put("fromPharmacy", StoreDetailActivity.pharmacy.getItem());
            coupon.saveInBackground(new CouponSaveCallback(this, coupon));
        }
    }
}
