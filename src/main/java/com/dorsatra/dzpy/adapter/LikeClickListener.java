package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.CommonUtils;

/**
 * Heart icon of a feed row: for a logged-in user, likes the feed or takes the like back, as
 * item.isLike() says; otherwise the login screen opens.
 */
class LikeClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;
    final ImageView view;

    LikeClickListener(FeedAdapter adapter, FeedItem item, ImageView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect((Activity) adapter.context)) {
            if (item.isLike()) {
                adapter.unlikeFeed(item, view);
            } else {
                adapter.likeFeed(item, view);
            }
        }
    }
}
