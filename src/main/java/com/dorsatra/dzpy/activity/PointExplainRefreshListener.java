/*
 * Pull-to-refresh handler for the explanation list that only stops the refresh indicator. Nothing
 * is reloaded, so the list stays as it was.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class PointExplainRefreshListener implements OnRefreshListener {
    final PointExplainActivity activity;

    PointExplainRefreshListener(PointExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.setRefreshing(false);
    }
}
