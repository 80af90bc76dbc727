/*
 * Fetches one feed item by objectId from Parse as an RxJava source, including its user, circle,
 * drug and ill pointers so they arrive already fetched.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import rx.Observable;
import rx.Subscriber;

class FeedItemFetcher implements Observable.OnSubscribe<FeedItem> {
    final NewMessageListActivity activity;
    final String objectId;

    FeedItemFetcher(NewMessageListActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void call(Subscriber<? super FeedItem> subscriber) {
        try {
            ParseQuery<FeedItem> query = FeedItem.getQuery();
            query.whereEqualTo("objectId", objectId);
            query.include("user");
            query.include("circle");
            query.include("drug");
            query.include("ill");
            // getFirst blocks, so this must be subscribed off the main thread. The item is emitted
            // and then completion follows, or the ParseException is sent to onError.
            subscriber.onNext(query.getFirst());
            subscriber.onCompleted();
        } catch (ParseException e) {
            subscriber.onError(e);
        }
    }
}
