/*
 * Opens FeedDetailActivity for the feed item captured when the row was bound, using the adapter's
 * context. FeedAdapter sets it as the click listener for the whole row.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.model.FeedItem;

class FeedClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;
    
    FeedClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
     
        FeedDetailActivity.start(adapter.context, item);
    }
}
