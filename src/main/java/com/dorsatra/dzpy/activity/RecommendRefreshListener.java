/*
 * Loads more recommendations at the list bottom with the current sort key and price order, leaving
 * pageIndex as loadDrugs left it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * 底部加载更多事件
 */
class RecommendRefreshListener implements OnLoadMoreListener {
    final RecommendActivity activity;

    RecommendRefreshListener(RecommendActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        activity.loadDrugs(activity.sortKey, activity.priceOrder);
    }
}
