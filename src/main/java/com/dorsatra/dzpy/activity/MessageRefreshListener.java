package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.refresh.OnRefreshListener;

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
