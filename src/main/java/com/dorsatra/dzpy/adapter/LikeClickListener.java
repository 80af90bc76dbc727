package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.CommonUtils;

/**
 * Like icon: needs a logged-in user; the item's isLike() picks like or unlike.
 */
class LikeClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;
    final ImageView likeView;

    LikeClickListener(FeedAdapter adapter, FeedItem item, ImageView likeView) {
        this.adapter = adapter;
        this.item = item;
        this.likeView = likeView;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect((Activity) adapter.context)) {
            if (item.isLike()) {
                adapter.unlikeFeed(item, likeView);
            } else {
                adapter.likeFeed(item, likeView);
            }
        }
    }
}
