package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;
import com.parse.ParseException;
import com.parse.ParseQuery;

import e.d_2;
import e.k;

/**
 * Loads one DrugComment by objectId with its user included; getFirst throws when no row matches,
 * and that goes to subscriber.a(e).
 */
class DrugCommentFetcher implements d_2<DrugComment> {
    final NewMessageListActivity activity;
    final String objectId;

    DrugCommentFetcher(NewMessageListActivity activity, String objectId) {
        this.activity = activity;
        this.objectId = objectId;
    }

    @Override
    public void a(k<? super DrugComment> subscriber) {
        try {
            ParseQuery<DrugComment> query = DrugComment.getQuery();
            query.whereEqualTo("objectId", objectId);
            query.include("user");
            subscriber.a(query.getFirst());
            subscriber.a();
        } catch (ParseException e) {
            subscriber.a(e);
        }
    }
}
