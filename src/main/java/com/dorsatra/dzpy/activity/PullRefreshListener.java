package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnPullRefreshListener;

class PullRefreshListener implements OnPullRefreshListener {
    final ActivityActivity activity;

    PullRefreshListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadMyActivities();
    }
}
