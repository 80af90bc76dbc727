package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * The comment area of a row (next to the comment count): opens the post's detail page, where the
 * comments are.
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
