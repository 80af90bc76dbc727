/*
 * Pull-to-refresh handler that resets to page 0 and reloads. The indicator is hidden right away
 * instead of waiting for the load, and PointRecordsFindCallback hides it again when the load
 * returns.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PointRefreshListener implements OnRefreshListener {
    final PointActivity activity;

    PointRefreshListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadPoints();
        activity.listView.setRefreshing(false);
    }
}
