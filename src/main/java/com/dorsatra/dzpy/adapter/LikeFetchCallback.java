package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.GetCallback;
import com.parse.ParseException;

/**
 * The user's like already existed (LikeQueryCallback): the feed is refetched and its like count
 * taken from the server instead of being raised again.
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
