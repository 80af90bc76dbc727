package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponLoadSubscriber extends e.k<List<CouponItem>> {
    final StoreDetailActivity activity;

    CouponLoadSubscriber(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Throwable throwable) {
    }

    @Override
    public void a(List<CouponItem> couponItems) {
        activity.saleAdapter = new CouponAdapter(activity, activity.getActivity());
        activity.saleAdapter.addAll(couponItems);
        activity.activityList.setAdapter(activity.saleAdapter);
    }
}
