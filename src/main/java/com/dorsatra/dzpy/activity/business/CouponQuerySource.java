/*
 * Rx source that runs a blocking Parse query for coupons whose validityEnd is later than now,
 * restricted to a fixed "from" value and isNoMore false, and emits the whole result list once
 * before completing.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.List;

class CouponQuerySource implements rx.Observable.OnSubscribe<List<CouponItem>> {
	final ProductDetailFragment fragment;

	CouponQuerySource(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void call(rx.Subscriber<? super List<CouponItem>> subscriber) {

		ParseQuery<CouponItem> query = CouponItem.getQuery();
		query.whereGreaterThan("validityEnd", new Date());
		query.whereEqualTo("from", "seagou");
		query.whereEqualTo("isNoMore", false);

		try {
			// query.find() blocks, so this must run on a background scheduler, which loadCoupons
			// arranges with Schedulers.io().
			subscriber.onNext(query.find());
			subscriber.onCompleted();
		} catch (ParseException ex) {
			rx.exceptions.Exceptions.propagate(ex);
		}
	}
}
