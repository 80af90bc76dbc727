package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Pull-to-refresh sets the feed page to 0 and reloads the topic. The topic callback then loads
 * feeds, and on page 0 the first page replaces the list.
 */
class TopicDetailRefreshListener implements OnRefreshListener {
    final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.loadTopicInfo();
    }
}
