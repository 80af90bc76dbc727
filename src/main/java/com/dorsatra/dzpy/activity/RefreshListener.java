/*
 * Pull-to-refresh handler that reloads the list by calling loadActivities on ActivityListActivity
 * each time the swipe gesture fires.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final ActivityListActivity activity;

    RefreshListener(ActivityListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        activity.loadActivities();
    }
}
