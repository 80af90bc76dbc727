package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.refresh.LoadMoreListener;

class ReturnOrderLoadMoreListener implements LoadMoreListener {
    final MyReturnOrderActivity activity;

    ReturnOrderLoadMoreListener(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Keeps the current pageIndex, so the next page is appended.
        activity.loadReturns();
    }
}
