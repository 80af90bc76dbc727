/*
 * Fetches one question by objectId from Parse as an RxJava source, emitting it and then
 * completing.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.QuestionItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import rx.Observable;
import rx.Subscriber;

class QuestionItemFetcher implements Observable.OnSubscribe<QuestionItem> {
    final NewMessageListActivity activity;
    final String objectId;

    QuestionItemFetcher(NewMessageListActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void call(Subscriber<? super QuestionItem> subscriber) {
        try {
            ParseQuery<QuestionItem> query = QuestionItem.getQuery();
            query.whereEqualTo("objectId", objectId);
            // The dotted path fetches the accepted answer and that answer's user in the same
            // query, along with the question's own user, drug and ill pointers. getFirst blocks,
            // so the subscription must run off the main thread.
            query.include("acceptAnswer.user");
            query.include("user");
            query.include("drug");
            query.include("ill");
            // A missing id makes getFirst throw, which is sent to subscriber.onError(e).
            subscriber.onNext(query.getFirst());
            subscriber.onCompleted();
        } catch (ParseException e) {
            subscriber.onError(e);
        }
    }
}
