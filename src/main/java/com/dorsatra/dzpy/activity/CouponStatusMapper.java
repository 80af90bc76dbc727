/*
 * Rx mapping step that annotates each coupon template in place and returns the same list. It
 * records how many PYCoupon rows reference the template and whether the current user holds one.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class CouponStatusMapper implements rx.functions.Func1<List<CouponItem>, List<CouponItem>> {
    final StoreDetailActivity activity;

    CouponStatusMapper(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<CouponItem> call(List<CouponItem> coupons) {
        try {
            for (CouponItem item : coupons) {
                // Each coupon gets its own query, counted up to twice, so n coupons cost up to 2n
                // blocking count calls.
                ParseQuery<ParseObject> highBoughtQuery = new ParseQuery<ParseObject>("PYCoupon");
                highBoughtQuery.whereEqualTo("couponTemplate", item);
                item.setUseCount(highBoughtQuery.count());

                if (ParseUser.getCurrentUser() == null) {
                    item.setVip(false);
                } else {
                    // This narrows the same query, so the second count covers only the user's own
                    // claims of this template; the total was already stored.
                    highBoughtQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                    if (highBoughtQuery.count() > 0) {
                        item.setVip(true);
                    } else {
                        item.setVip(false);
                    }
                }
            }
            return coupons;
        } catch (ParseException ex) {
            rx.exceptions.Exceptions.propagate(ex);
        }
        return coupons;
    }
}
