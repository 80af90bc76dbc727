/*
 * Handles the pharmacy looked up for a scanned account. On success it sets the sale user, the
 * pre-discount and the pharmacy, then refreshes coupons. When there is no result, whether from
 * not-found or any other error, it shows a toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class PharmacyScanCallback implements GetCallback<PharmacyItem> {
    final CommitOrderActivity activity;
    final String account;

    PharmacyScanCallback(CommitOrderActivity commitOrderActivity, String accountId) {
        this.activity = commitOrderActivity;
        this.account = accountId;
    }

    @Override
    public void done(PharmacyItem pharmacyItem, ParseException e) {
        onPharmacyScanned(pharmacyItem, e);
    }

    public void onPharmacyScanned(PharmacyItem pharmacyItem, ParseException exception) {
        this.activity.loadingDialog.dismiss();
        if (pharmacyItem != null) {
            this.activity.user = ((ParseUser) ParseUser.createWithoutData("_User", this.account));
            this.activity.preDiscount = ((float) pharmacyItem.getDouble("favorablePrice"));
            // The discount combines favorablePrice with the current couponWorth, e.g. 5 and 10
            // give 15. Coupons are then reloaded for the total minus the coupon worth.
            this.activity.discount = (this.activity.preDiscount + this.activity.couponWorth);
            this.activity.loadCoupons(this.activity.calcTotal(this.activity.goodsList) - this.activity.couponWorth);
            this.activity.tvPharmacyCode.setText("￥" + pharmacyItem.getDouble("favorablePrice"));
            this.activity.pharmacy = pharmacyItem;
        } else {
            this.activity.showToast("请确认扫描的账号!");
        }
    }
}
