/*
 * Receives a page of coupons from the load stream and applies it to the list activity's adapter,
 * page counter and refresh state.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponListResultCallback extends rx.Subscriber<List<CouponItem>> {
    final CouponListActivity activity;

    CouponListResultCallback(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onCompleted() {
        // Both the completed and the error end clear the loading flag and stop the refresh
        // spinner, so a failed load leaves the list free for another try.
        activity.loading = false;
        activity.listView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable error) {
        activity.loading = false;
        activity.listView.setRefreshing(false);
    }

    @Override
    public void onNext(List<CouponItem> couponItems) {
        // A null or empty page changes nothing and leaves page as it is; page 0 replaces the
        // adapter contents, later pages append, and page goes up by one after each non-empty page.
        if (couponItems != null && couponItems.size() != 0) {
            if (activity.page == 0) {
                activity.adapter.clear();
            }
            activity.adapter.addAll(couponItems);
            activity.listView.setAdapter(activity.adapter);
            activity.page++;
        }
    }
}
