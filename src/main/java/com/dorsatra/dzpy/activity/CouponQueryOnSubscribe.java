/*
 * Builds and runs the Parse query for one page of coupons, on whichever thread subscribes and
 * without returning until it finishes. The filter is chosen from the activity's couponFlag and
 * intent extras. The result list is emitted once and then completion is signalled, or the
 * ParseException is emitted as an error. Paging reads the activity's pageIndex and pageSize at
 * call time.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

class CouponQueryOnSubscribe implements rx.Observable.OnSubscribe<List<CouponItem>> {

	final DrugCouponActivity activity;
	
	CouponQueryOnSubscribe(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void call(rx.Subscriber<? super List<CouponItem>> subscriber) {
		 ParseQuery<CouponItem> couponQuery = null;
	        // couponFlag 1 lists the coupons tied to the chain brand named in the chainId extra.
	        if (activity.couponFlag == 1) {
	            couponQuery = CouponItem.getQuery();
	            couponQuery.whereEqualTo("chainBrands", ParseObject.createWithoutData("PYChainBrand", activity.getIntent().getStringExtra("chainId")));

	        } else {
	            // Without a chainId, only coupons that list this pharmacy match; with one, the OR
	            // below also takes that brand's chainAll coupons.
	            if (TextUtils.isEmpty(activity.getIntent().getStringExtra("chainId"))) {
	                couponQuery = CouponItem.getQuery();
	                couponQuery.whereContainedIn("pharmacies", Arrays.asList(PharmacyItem.createItem(activity.getIntent().getStringExtra("pharmacyId"))));

	            } else {
	                ParseQuery<CouponItem> couponQueryA = CouponItem.getQuery();
	                couponQueryA.whereEqualTo("type", "chainAll");
	                couponQueryA.whereContainedIn("chainBrands", Arrays.asList(ParseObject.createWithoutData("PYChainBrand", activity.getIntent().getStringExtra("chainId"))));

	                ParseQuery<CouponItem> couponQueryB = CouponItem.getQuery();
	                couponQueryB.whereContainedIn("pharmacies", Arrays.asList(PharmacyItem.createItem(activity.getIntent().getStringExtra("pharmacyId"))));

	                couponQuery = ParseQuery.or(Arrays.asList(couponQueryA, couponQueryB));
	            }
	        }
	        couponQuery.include("pharmacies");
	        couponQuery.include("chainBrands");
	        couponQuery.setLimit(activity.pageSize);
	        // Skip is page-based: pageIndex 2 with pageSize 10 skips 20 rows and returns rows 21
	        // to 30.
	        couponQuery.setSkip(activity.pageIndex * activity.pageSize);
	        List<CouponItem> objects = null;
	        try {
	            objects = couponQuery.find();
	            subscriber.onNext(objects);
	            subscriber.onCompleted();
	        } catch (ParseException ex) {
	            subscriber.onError(ex);
	        }
	}

}
