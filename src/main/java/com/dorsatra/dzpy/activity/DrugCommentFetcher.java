/*
 * Fetches one drug comment by objectId from Parse as an RxJava source, with its user pointer
 * fetched in the same query.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseException;
import com.parse.ParseQuery;

import rx.Observable;
import rx.Subscriber;

class DrugCommentFetcher implements Observable.OnSubscribe<DrugComment> {
    final NewMessageListActivity activity;
    final String objectId;

    DrugCommentFetcher(NewMessageListActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void call(Subscriber<? super DrugComment> subscriber) {
        try {
            ParseQuery<DrugComment> query = DrugComment.getQuery();
            query.whereEqualTo("objectId", objectId);
            query.include("user");
            // getFirst blocks, so the subscription must run off the main thread. The comment is
            // emitted and then completion follows, while any ParseException goes to onError
            // instead.
            subscriber.onNext(query.getFirst());
            subscriber.onCompleted();
        } catch (ParseException e) {
            subscriber.onError(e);
        }
    }
}
