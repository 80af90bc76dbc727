/*
 * Rx source that fetches one page of PYUserNum rows with a blocking Parse query. It emits the
 * whole list once and completes, or reports the ParseException through onError.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

class SelectFollowSource implements rx.Observable.OnSubscribe<List<ParseUserNum>> {

    final SelectFollowActivity activity;

    SelectFollowSource(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(rx.Subscriber<? super List<ParseUserNum>> subscriber) {
        ParseQuery query = new ParseQuery("PYUserNum");
        // Including user loads each row's user object, which SelectFollowSubscriber reads for the
        // avatar and nickname.
        query.include("user");
        query.setLimit(activity.pageSize);
        // Recommended rows come first, then rows with a higher feedNum. With pageSize 6 and page
        // 1, the query skips 6 rows.
        query.setSkip(activity.page * activity.pageSize);
        query.addDescendingOrder("isRecommend");
        query.addDescendingOrder("feedNum");
        try {
            ((rx.Subscriber) subscriber).onNext((Object) query.find());
            subscriber.onCompleted();
        } catch (ParseException ex) {
            subscriber.onError(ex);
        }
    }
}
