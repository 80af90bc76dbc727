/*
 * Claims a coupon for the signed-in user by creating and saving a PYCoupon record that links the
 * coupon template, the user, a random redeem code and the pharmacy whose list is open; the save
 * callback then reloads the list.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CouponListClaimClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    final CouponItem coupon;

    CouponListClaimClickListener(CouponListAdapter couponListAdapter, CouponItem couponItem) {
        adapter = couponListAdapter;
        coupon = couponItem;
    }

    @Override
    public void onClick(View v) {
        // Without a signed-in user nothing is saved; the login screen opens with logintype 1
        // instead.
        if (ParseUser.getCurrentUser() == null) {
            Intent loginIntent = new Intent(adapter.activity.getApplication(), LoginActivity.class);
            loginIntent.putExtra("logintype", 1);
            adapter.activity.startActivity(loginIntent);
            return;
        }
        ParseObject pyCoupon = new ParseObject("PYCoupon");
        pyCoupon.put("couponTemplate", coupon);
        pyCoupon.put("user", ParseUser.getCurrentUser());
        pyCoupon.put("redeemCode", StringUtils.generateRandomId());
        // The pharmacy is built from the list activity's objectId, the same id the coupon query
        // filters on.
        pyCoupon.put("fromPharmacy", PharmacyItem.createItem(adapter.activity.objectId));
        pyCoupon.saveInBackground(new CouponClaimSaveCallback(this));
    }
}
