/*
 * Runs once the query for the user's like row returns. Both branches re-enable the heart view when
 * their background call ends, even on failure, and repaint the list only on success.
 */
package com.dorsatra.dzpy.adapter;

import android.widget.ImageView;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.DeleteCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Takes a like back (FeedAdapter.unlikeFeed): deletes the user's PYFeedLike row and lowers the
 * feed's likeNum by one. Without a row, the feed is refetched and only the local like state is
 * cleared.
 */
class UnlikeQueryCallback implements GetCallback<ParseObject> {
    final FeedAdapter adapter;
    final ImageView view;
    final FeedItem item;

    UnlikeQueryCallback(FeedAdapter adapter, ImageView view, FeedItem item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void done(ParseObject feedLike, ParseException e) {
        if (feedLike != null) {
            feedLike.deleteInBackground(new DeleteCallback() {
                @Override
                public void done(ParseException e) {
                    // Re-enabled first, whatever the outcome, so the heart can be tapped again.
                    view.setEnabled(true);
                    if (e == null) {
                        // Lowered locally, then saved so the server count follows: 5 likes become
                        // 4. A failed delete leaves both the count and the like state untouched.
                        item.increment("likeNum", -1);
                        item.setLike(false);
                        item.saveInBackground();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // feedLike is also null when the query itself failed. Nothing was deleted, so the
            // server's likeNum is taken as it is rather than lowered.
            item.fetchInBackground(new GetCallback<FeedItem>() {
                @Override
                public void done(FeedItem feedItem, ParseException e) {
                    view.setEnabled(true);
                    if (feedItem != null) {
                        item.put("likeNum", feedItem.getLikeNum());
                        item.setLike(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
