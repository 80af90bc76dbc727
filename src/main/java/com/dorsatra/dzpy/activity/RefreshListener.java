package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final ActivityListActivity activity;

    RefreshListener(ActivityListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through loadActivities. ActivityFindCallback turns the
        // refreshing state off.
        activity.loadActivities();
    }
}
