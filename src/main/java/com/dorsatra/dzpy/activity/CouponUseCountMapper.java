/*
 * Gives each coupon in a loaded page its use count by running one blocking count query per coupon
 * over PYCoupon rows whose couponTemplate is that coupon. It returns the same list it was given.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class CouponUseCountMapper implements rx.functions.Func1<List<CouponItem>, List<CouponItem>> {

	final DrugCouponActivity activity;
	
	CouponUseCountMapper(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public List<CouponItem> call(List<CouponItem> list) {
		try{
			for (CouponItem couponItem : list) {
				ParseQuery<ParseObject> query = new ParseQuery<>("PYCoupon");
		        query.whereEqualTo("couponTemplate", couponItem);
		        couponItem.setUseCount(query.count());
	        }
		}catch (ParseException ex){
			rx.exceptions.Exceptions.propagate(ex);
		}
		return list;
	}

}
