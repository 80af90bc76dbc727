/*
 * Pull-to-refresh handler for OverseaCommentActivity that loads no new data: it only redraws the
 * current adapter contents and stops the refresh indicator.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class OverseaCommentRefreshListener implements OnRefreshListener {
    final OverseaCommentActivity activity;

    OverseaCommentRefreshListener(OverseaCommentActivity overseacommentactivity) {
        activity = overseacommentactivity;
    }

    public void onRefresh() {
        activity.adapter.notifyDataSetChanged();
        activity.listView.setRefreshing(false);
    }
}
