package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * The comment-count area of a feed row: opens the feed's detail, where comments are read and
 * written.
 */
class FeedShareClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    FeedShareClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FeedDetailActivity.start(adapter.context, item);
    }
}
