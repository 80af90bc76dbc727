package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

/**
 * Loads the next topic page for the saved keyword when the list reaches its end; the page counter
 * stays where the last result left it.
 */
class TopicLoadMoreListener implements OnLoadMoreListener {
    final TopicActivity activity;

    TopicLoadMoreListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadTopics(this.activity.keyword);
    }
}
