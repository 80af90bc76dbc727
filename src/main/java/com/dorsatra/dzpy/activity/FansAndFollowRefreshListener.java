package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class FansAndFollowRefreshListener implements OnRefreshListener {
    final FansAndFollowActivity activity;

    FansAndFollowRefreshListener(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefreshReset() {
        // Resetting to page 0 makes the next delivered page clear the adapter before adding rows.
        this.activity.pageIndex = 0;
        this.activity.loadData();
    }
}
