/*
 * On pull to refresh, resets pageIndex to 0 and reloads. NewMessageFindCallback then clears the
 * old messages before adding the first page.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class MessageRefreshListener implements OnRefreshListener {
    final NewMessageListActivity activity;

    MessageRefreshListener(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadMessages();
    }
}
