/*
 * Runs the coupon query for one page when subscribed: coupons that have not yet expired and list
 * the current pharmacy, with their pharmacies included so rows can show names without further
 * fetches. The result is emitted once, then the stream completes.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

class CouponListQueryProvider implements rx.Observable.OnSubscribe<List<CouponItem>> {
    final CouponListActivity activity;

    CouponListQueryProvider(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void call(rx.Subscriber<? super List<CouponItem>> subscriber) {
        ParseQuery<CouponItem> query = CouponItem.getQuery();
        query.include("pharmacies");
        query.setLimit(activity.pageSize);
        // Skip is page times pageSize, so with a page size of 10 the third page (page 2) starts at
        // row 20.
        query.setSkip(activity.page * activity.pageSize);
        query.whereGreaterThan("validityEnd", new Date());
        query.whereContainedIn("pharmacies", Arrays.asList(new PharmacyItem[]{PharmacyItem.createItem(activity.objectId)}));
        try {
            // find blocks the subscribing thread until the server answers; a ParseException goes
            // to onError instead of any list.
            subscriber.onNext(query.find());
            subscriber.onCompleted();
        } catch (ParseException exception) {
            subscriber.onError(exception);
        }
    }
}
