/*
 * Pull-to-refresh for the reply list: pageIndex is reset to 0 before loadReplies, so
 * ReplyFindCallback clears the adapter instead of appending.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ReplyRefreshListener implements OnRefreshListener {
    final ReplyActivity activity;

    ReplyRefreshListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.pageIndex = 0;
        this.activity.loadReplies();
    }
}
