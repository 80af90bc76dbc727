package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

class CouponListObservable implements e.d_2<List<CouponItem>> {
    final StoreDetailActivity activity;

    CouponListObservable(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.k<? super List<CouponItem>> subscriber) {
        ParseQuery<CouponItem> couponQuery = CouponItem.getQuery();
        couponQuery.include("pharmacies");
        couponQuery.whereGreaterThan("validityEnd", new Date());
        couponQuery.whereEqualTo("isNoMore", false);
        couponQuery.setLimit(2);
        couponQuery.whereContainedIn("pharmacies",
                Arrays.asList(StoreDetailActivity.pharmacy.getItem()));
        try {
            subscriber.a(couponQuery.find());
            subscriber.a();
        } catch (ParseException ex) {
            e.b.g.a(ex);
        }
    }
}
