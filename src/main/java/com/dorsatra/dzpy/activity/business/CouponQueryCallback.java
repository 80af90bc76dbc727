/*
 * Applies the coupon found for the order being committed, then recomputes the discount and the
 * totals shown on the order screen.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class CouponQueryCallback implements GetCallback<ParseObject> {
    final CommitOrderActivity activity;

    CouponQueryCallback(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        onCouponLoaded(object, e);
    }

    public void onCouponLoaded(ParseObject coupon, ParseException exception) {
        if (coupon != null) {
            // Worth is read from the coupon's template and cast to float for the stored value,
            // while the label shows the double.
            this.activity.couponWorth = ((float) coupon.getParseObject("couponTemplate").getDouble("worth"));
            this.activity.couponObject = coupon;
            this.activity.tvCouponWorth.setText("￥" + coupon.getParseObject("couponTemplate").getDouble("worth"));
        } else if (exception != null && exception.getCode() != ParseException.OBJECT_NOT_FOUND) {
            this.activity.couponWorth = 0.0F;
            this.activity.tvCouponWorth.setText("优惠券加载失败");
        } else {
            this.activity.couponWorth = 0.0F;
            this.activity.tvCouponWorth.setText("暂无优惠券可用");
        }
        // Example: worth 10 and preDiscount 5 give a discount of 15, shown as (已优惠￥15.0元), and a
        // total of 100 is then shown as ￥85.0.
        this.activity.discount = (this.activity.couponWorth + this.activity.preDiscount);
        this.activity.tvDiscount.setText(String.format("(已优惠￥%.1f元)", this.activity.discount));
        this.activity.tvTotal.setText("￥" + (this.activity.calcTotal(this.activity.goodsList) - this.activity.discount));
        this.activity.tvPayTotal.setText("￥" + (this.activity.calcTotal(this.activity.goodsList) - this.activity.discount));
    }
}
