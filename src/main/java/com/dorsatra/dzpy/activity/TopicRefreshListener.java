package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

/**
 * Pull-to-refresh sets the topic page to 0 and reloads with the saved keyword, so the result
 * callback replaces the rows instead of appending them.
 */
class TopicRefreshListener implements OnRefreshListener {
    final TopicActivity activity;

    TopicRefreshListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.loadTopics(this.activity.keyword);
    }
}
