/*
 * Pull-to-refresh handler that resets the activity's pageNum to 0 and reloads the current tab.
 * messageType 0 loads "system", 1 loads "user" and 2 loads "comment" messages; any other type
 * reloads nothing.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class MessageListRefreshListener implements OnRefreshListener {
    final MessageListActivity activity;

    MessageListRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNum = 0;
        if (activity.messageType == 0) {
            activity.loadMessages("system");
        } else if (activity.messageType == 1) {
            activity.loadMessages("user");
        } else if (activity.messageType == 2) {
            activity.loadMessages("comment");
        }
    }
}
