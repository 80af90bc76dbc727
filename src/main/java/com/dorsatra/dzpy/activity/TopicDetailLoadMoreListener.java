package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Asks the topic detail activity for the next feed page when the list reaches its end, using the
 * activity's current page counter.
 */
class TopicDetailLoadMoreListener implements OnLoadMoreListener {
    final TopicDetailActivity activity;

    TopicDetailLoadMoreListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadFeeds();
    }
}
