package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.GetCallback;
import com.parse.ParseException;

/**
 * A like row already existed: the count is taken from the refetched post instead of being raised
 * again, and the item is marked liked.
 */
class LikeFetchCallback implements GetCallback<FeedItem> {
    final LikeQueryCallback likeListener;

    LikeFetchCallback(LikeQueryCallback likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void done(FeedItem feedItem, ParseException e) {
        likeListener.view.setEnabled(true);
        if (feedItem != null) {
            likeListener.item.put("likeNum", feedItem.getLikeNum());
            likeListener.item.setLike(true);
            likeListener.adapter.notifyDataSetChanged();
        }
    }
}
