package com.dorsatra.dzpy.adapter;

import android.widget.ImageView;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

class LikeQueryCallback implements GetCallback<ParseObject> {
    final FeedAdapter adapter;
    final FeedItem item;
    final ImageView view;

    LikeQueryCallback(FeedAdapter adapter, FeedItem item, ImageView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        onLikeQueried(object, e);
    }

    public void onLikeQueried(ParseObject likeRecord, ParseException e) {
        // A null record means no like exists yet, so one is created. A failed query other than a
        // missing row creates nothing and re-enables the icon.
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            this.view.setEnabled(true);
            return;
        }
        if (likeRecord == null) {
            ParseObject newLike = new ParseObject("PYFeedLike");
            newLike.put("user", ParseUser.getCurrentUser());
            newLike.put("feed", this.item);
            newLike.saveInBackground(new LikeSaveCallback(this));
            return;
        }
        // With an existing record no new like is saved; only the item is refetched.
        this.item.fetchInBackground(new LikeFetchCallback(this));
    }
}
