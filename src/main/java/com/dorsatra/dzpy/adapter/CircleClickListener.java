/*
 * Opens CircleListActivity for the circle that the bound feed item's "circle" field points to,
 * using the adapter's context. FeedAdapter attaches it only when the item's circle name is
 * non-empty.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.CircleListActivity;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.FeedItem;

class CircleClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    CircleClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CircleListActivity.start(this.adapter.context, (CircleItem) this.item.getParseObject("circle"));
    }
}
