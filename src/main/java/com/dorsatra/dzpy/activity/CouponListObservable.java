/*
 * Rx source that runs a blocking Parse query for coupons linked to the pharmacy held in
 * StoreDetailActivity. It emits the result as a single list and then completes.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

class CouponListObservable implements rx.Observable.OnSubscribe<List<CouponItem>> {
    final StoreDetailActivity activity;

    CouponListObservable(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(rx.Subscriber<? super List<CouponItem>> subscriber) {
        ParseQuery<CouponItem> couponQuery = CouponItem.getQuery();
        couponQuery.include("pharmacies");
        // Expired templates and those flagged isNoMore are excluded, and include makes the linked
        // pharmacy objects arrive with each coupon.
        couponQuery.whereGreaterThan("validityEnd", new Date());
        couponQuery.whereEqualTo("isNoMore", false);
        // At most two matching coupons are emitted.
        couponQuery.setLimit(2);
        couponQuery.whereContainedIn("pharmacies",
                Arrays.asList(StoreDetailActivity.pharmacy.getItem()));
        // find() blocks the calling thread. On a ParseException, propagate rethrows it unchecked,
        // so neither onNext nor onCompleted is called.
        try {
            subscriber.onNext(couponQuery.find());
            subscriber.onCompleted();
        } catch (ParseException ex) {
            rx.exceptions.Exceptions.propagate(ex);
        }
    }
}
