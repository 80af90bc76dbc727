package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Content text of a feed row (its topic links take their own taps): opens the feed's detail.
 */
class ContentClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    ContentClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FeedDetailActivity.start(adapter.context, item);
    }
}
