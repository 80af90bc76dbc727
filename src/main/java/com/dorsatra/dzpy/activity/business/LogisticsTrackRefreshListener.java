/*
 * Pull-to-refresh on the tracking screen calls loadTracking; TrackQueryCallback then refills the
 * list and stops the spinner.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class LogisticsTrackRefreshListener implements OnRefreshListener {
    final LogisticsTrackActivity activity;

    LogisticsTrackRefreshListener(LogisticsTrackActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadTracking();
    }
}
