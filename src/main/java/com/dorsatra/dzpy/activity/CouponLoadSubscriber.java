/*
 * Rx subscriber that puts a freshly loaded coupon list on the store screen by attaching a new
 * CouponAdapter to the sale list. Errors are only logged.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;

import android.util.Log;

import java.util.List;

class CouponLoadSubscriber extends rx.Subscriber<List<CouponItem>> {
    final StoreDetailActivity activity;

    CouponLoadSubscriber(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("CouponLoadSubscriber", "Failed to load coupons", throwable);
    }

    @Override
    public void onNext(List<CouponItem> couponItems) {
        // Each emission replaces any earlier adapter, so a reload redraws the whole list instead
        // of appending to it.
        activity.saleAdapter = new CouponAdapter(activity, activity.getActivity());
        activity.saleAdapter.addAll(couponItems);
        activity.saleList.setAdapter(activity.saleAdapter);
    }
}
