package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CouponItem;

import java.util.List;

class CouponListSubscriber extends e.k<List<CouponItem>> {

	final DrugCouponActivity activity;
	
	CouponListSubscriber(DrugCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.loading = false;
        activity.couponList.setRefreshing(false);
	}

	@Override
	public void a(Throwable throwable) {
		activity.loading = false;
        activity.couponList.setRefreshing(false);
	}

	@Override
	public void a(List<CouponItem> content) {
		if (content == null || content.size() == 0) {
            return;
        }
        if (activity.pageIndex == 0) {
            activity.couponAdapter.clear();
        }
        if (content.size() < activity.pageSize) {
            activity.couponList.disableLoadMore();
        } else {
            activity.couponList.enableLoadMore();
        }

        if (content.size()> 0) {
            activity.pageIndex += 1;
            activity.couponAdapter.addAll(content);
            activity.couponList.notifyDataChanged(activity.couponAdapter);
        }
	}

}
