package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import e.d_2;
import e.k;

/**
 * Loads one FeedItem by objectId, with its user, circle, drug and ill pointers included.
 */
class FeedItemFetcher implements d_2<FeedItem> {
    final NewMessageListActivity activity;
    final String objectId;

    FeedItemFetcher(NewMessageListActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void a(k<? super FeedItem> subscriber) {
        try {
            ParseQuery<FeedItem> query = FeedItem.getQuery();
            query.whereEqualTo("objectId", objectId);
            query.include("user");
            query.include("circle");
            query.include("drug");
            query.include("ill");
            // getFirst blocks and throws when no row matches, so a missing id reaches
            // subscriber.a(e).
            subscriber.a(query.getFirst());
            subscriber.a();
        } catch (ParseException e) {
            subscriber.a(e);
        }
    }
}
