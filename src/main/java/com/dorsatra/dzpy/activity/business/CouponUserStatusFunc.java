/*
 * Rx map step, run on the io scheduler after the coupon query. It tags each coupon with how many
 * PYCoupon records reference it as their template, and with whether the current user holds one.
 * Each coupon costs one or two blocking count queries, and the same list instance is returned.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class CouponUserStatusFunc implements rx.functions.Func1<List<CouponItem>, List<CouponItem>> {
	final ProductDetailFragment fragment;

	CouponUserStatusFunc(ProductDetailFragment productDetailFragment) {
		fragment = productDetailFragment;
	}

	@Override
	public List<CouponItem> call(List<CouponItem> pyCoupons) {
		try {
			for (CouponItem item : pyCoupons) {
				ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYCoupon");
				query.whereEqualTo("couponTemplate", item);
				item.setUseCount(query.count());
				if (ParseUser.getCurrentUser() == null) {
					item.setVip(false);
				} else {
					// Narrows the same query to this user, so the second count is a subset of the
					// first; any count above zero marks the coupon vip.
					query.whereEqualTo("user", ParseUser.getCurrentUser());
					if (query.count() > 0) {
						item.setVip(true);
					} else {
						item.setVip(false);
					}
				}
			}

		} catch (ParseException ex) {
			rx.exceptions.Exceptions.propagate(ex);
		}
		return pyCoupons;
	}
}
