/*
 * On pull-to-refresh, resets paging to the first page and reloads topics, which clears the list
 * before adding the new ones.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class HotTopicRefreshListener implements OnRefreshListener {

    final HotTopicActivity activity;

    HotTopicRefreshListener(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadTopics();
    }
}
