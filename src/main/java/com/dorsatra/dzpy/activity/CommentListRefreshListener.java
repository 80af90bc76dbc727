/*
 * On pull-to-refresh, sets the activity's page back to 0 before loading, so CommentListSubscriber
 * clears the adapter when the first page arrives.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CommentListRefreshListener implements OnRefreshListener {
    final CommentListActivity activity;

    CommentListRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadComments();
    }

}
