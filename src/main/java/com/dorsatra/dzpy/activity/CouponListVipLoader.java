/*
 * Enriches each coupon of a loaded page with how many PYCoupon records use it and whether the
 * current user holds one, running on the stream's thread before the result callback sees the list.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class CouponListVipLoader implements rx.functions.Func1<List<CouponItem>, List<CouponItem>> {
    final CouponListActivity activity;

    CouponListVipLoader(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public List<CouponItem> call(List<CouponItem> couponItems) {
        try {
            for (CouponItem couponItem : couponItems) {
                ParseQuery<ParseObject> query = new ParseQuery<>("PYCoupon");
                query.whereEqualTo("couponTemplate", couponItem);
                // The same query is reused: after the total count the user filter is added on top,
                // so the second count is this user's copies of this coupon; a page of 10 coupons
                // costs up to 20 blocking count requests.
                couponItem.setUseCount(query.count());
                // A signed-out user makes one count per coupon and always gets vip false.
                if (ParseUser.getCurrentUser() != null) {
                    query.whereEqualTo("user", ParseUser.getCurrentUser());
                    if (query.count() > 0) {
                        couponItem.setVip(true);
                    } else {
                        couponItem.setVip(false);
                    }
                } else {
                    couponItem.setVip(false);
                }
            }
        } catch (ParseException exception) {
            rx.exceptions.Exceptions.propagate(exception);
        }
        return couponItems;
    }
}
