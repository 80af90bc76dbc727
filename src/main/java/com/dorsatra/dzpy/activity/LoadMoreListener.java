/*
 * Triggers loadMyActivities on load-more; unlike PullRefreshListener, it keeps the page counter as
 * it is.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final ActivityActivity activity;

    LoadMoreListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMyActivities();
    }
}
