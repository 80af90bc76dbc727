package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class FansAndFollowRefreshListener implements OnRefreshListener {
    final FansAndFollowActivity activity;

    FansAndFollowRefreshListener(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the next delivered page clear the adapter before adding rows.
        // While a later page is still loading, it keeps its index so that page is appended.
        if (!this.activity.isLoading) {
            this.activity.pageIndex = 0;
        }
        this.activity.loadData();
    }
}
