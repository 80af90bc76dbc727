/*
 * Handles a page of coupons loaded for the coupon screen. It ends the loading state and the
 * refresh spinner, then either appends the page to the adapter or shows a failure toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CouponListCallback implements FindCallback<ParseObject> {
    final GoodsCouponActivity activity;

    CouponListCallback(GoodsCouponActivity goodsCouponActivity) {
        this.activity = goodsCouponActivity;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        onCouponsLoaded(list, e);
    }

    public void onCouponsLoaded(List<ParseObject> coupons, ParseException parseException) {
        this.activity.loading = false;
        this.activity.listView.setRefreshing(false);
        if (parseException == null) {
            // A page shorter than pageSize means the end was reached, e.g. 7 results with a page
            // size of 10 turns off further loading.
            if (this.activity.pageSize > coupons.size()) {
                this.activity.listView.setNoMoreData();
            } else {
                this.activity.listView.setHasMoreData();
            }
            // Page 0 comes from a refresh or first load, so old rows are cleared before the new
            // ones are added.
            if (this.activity.page == 0) {
                this.activity.adapter.clear();
            }
            this.activity.adapter.addAll(coupons);
            this.activity.listView.notifyDataChanged(this.activity.adapter);
        } else {
            this.activity.showToast("加载失败，请稍后重试!");
        }
    }
}
