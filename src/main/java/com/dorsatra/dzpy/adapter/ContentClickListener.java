package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Content text tap: opens the post, as a row tap does (the text's link handling takes its taps).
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
