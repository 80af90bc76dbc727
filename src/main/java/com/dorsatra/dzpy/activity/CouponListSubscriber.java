/*
 * Applies one page of coupons from the Rx chain to the activity's list and adapter. It also resets
 * the loading flag and the refresh spinner when the stream completes or fails.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponListSubscriber extends rx.Subscriber<List<CouponItem>> {

	final DrugCouponActivity activity;
	
	CouponListSubscriber(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {
		activity.loading = false;
        activity.couponList.setRefreshing(false);
	}

	@Override
	public void onError(Throwable throwable) {
		activity.loading = false;
        activity.couponList.setRefreshing(false);
	}

	@Override
	public void onNext(List<CouponItem> content) {
		if (content == null) {
            return;
        }
        if (activity.pageIndex == 0) {
            activity.couponAdapter.clear();
        }
        // A short page means no later page can hold items: with pageSize 10, getting 7 items turns
        // load-more off, while getting exactly 10 keeps it on.
        if (content.size() < activity.pageSize) {
            activity.couponList.setNoMoreData();
        } else {
            activity.couponList.setHasMoreData();
        }

        if (content.size()> 0) {
            // pageIndex moves forward only when items arrived, so an empty page does not skip
            // ahead.
            activity.pageIndex += 1;
            activity.couponAdapter.addAll(content);
        }
        activity.couponList.notifyDataChanged(activity.couponAdapter);
	}

}
