/*
 * Pull-to-refresh handler: resetting page to 0 makes the result callbacks clear the list and start
 * over, then loadMyActivities runs.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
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
