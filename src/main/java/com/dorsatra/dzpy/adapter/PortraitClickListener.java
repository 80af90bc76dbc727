/*
 * Keeps a feed row's adapter, for its context, and the row's item, whose user
 * PersonInfoActivity.start receives when the avatar is tapped.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.model.FeedItem;

/**
 * Author avatar of a feed row: opens the author's profile.
 */
class PortraitClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    PortraitClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(adapter.context, item.getUser());
    }
}
