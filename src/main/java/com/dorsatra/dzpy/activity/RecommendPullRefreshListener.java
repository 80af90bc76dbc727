/*
 * On pull-down, reloads the recommendation list from the first page.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * 下拉刷新事件，从第一页重新加载
 */
class RecommendPullRefreshListener implements OnRefreshListener {
    final RecommendActivity activity;

    RecommendPullRefreshListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset before the call so loadDrugs starts over, keeping the current sort
        // key and price order.
        activity.pageIndex = 0;
        activity.loadDrugs(activity.sortKey, activity.priceOrder);
    }
}
