/*
 * Applies a pharmacy account found by id. It records the sale user and the pharmacy, takes
 * favorablePrice as the pre-discount, adds the coupon worth to form the discount and reloads
 * coupons. An empty result only shows a toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class PharmacyAccountCallback implements GetCallback<PharmacyItem> {
    final CommitOrderActivity activity;
    final String account;

    PharmacyAccountCallback(CommitOrderActivity commitOrderActivity, String accountId) {
        this.activity = commitOrderActivity;
        this.account = accountId;
    }

    @Override
    public void done(PharmacyItem object, ParseException e) {
        onPharmacyAccountFound(object, e);
    }

    public void onPharmacyAccountFound(PharmacyItem item, ParseException exception) {
        this.activity.loadingDialog.dismiss();
        if (item != null) {
            // The user is a pointer built from the scanned account id, not a fetched object.
            this.activity.user = ((ParseUser) ParseUser.createWithoutData("_User", this.account));
            this.activity.preDiscount = ((float) item.getDouble("favorablePrice"));
            this.activity.tvPharmacyCode.setText("￥" + this.activity.preDiscount);
            this.activity.discount = (this.activity.preDiscount + this.activity.couponWorth);
            // Example: a total of 100 with a couponWorth of 10 calls loadCoupons with 90.
            this.activity.loadCoupons(this.activity.calcTotal(this.activity.goodsList) - this.activity.couponWorth);
            this.activity.pharmacy = item;
        } else {
            this.activity.showToast("请确认扫描的账号!");
        }
    }
}
