/*
 * Loads the next page of messages when the list asks for more, leaving pageIndex as it is so the
 * new page is added after the rows already shown.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class MessageLoadMoreListener implements OnLoadMoreListener {
    final NewMessageListActivity activity;

    MessageLoadMoreListener(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMessages();
    }
}
