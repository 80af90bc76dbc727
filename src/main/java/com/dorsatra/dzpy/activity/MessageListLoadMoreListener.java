/*
 * Pages the message list: each load-more request maps the activity's messageType to a category
 * string and asks the activity for that category's next messages.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Listener for loading more messages of the current type.
 */
class MessageListLoadMoreListener implements OnLoadMoreListener {
    final MessageListActivity activity;

    MessageListLoadMoreListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Types other than 0, 1 and 2 load nothing.
        if (activity.messageType == 0) {
            activity.loadMessages("system");
        } else if (activity.messageType == 1) {
            activity.loadMessages("user");
        } else if (activity.messageType == 2) {
            activity.loadMessages("comment");
        }
    }
}
