/*
 * Loads the next page of return requests when the list asks for more, using whatever pageIndex
 * MyReturnOrderActivity currently holds.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class ReturnOrderLoadMoreListener implements OnLoadMoreListener {
    final MyReturnOrderActivity activity;

    ReturnOrderLoadMoreListener(MyReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadReturns();
    }
}
