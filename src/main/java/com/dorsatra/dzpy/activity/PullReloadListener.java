package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnPullRefreshListener;

class PullReloadListener implements OnPullRefreshListener {
    final ActivityActivity activity;

    PullReloadListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadPharmacyActivities();
    }
}
