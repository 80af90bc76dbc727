/*
 * Emits one page of a user's followers as an Observable source. It finds the first PYFollow row
 * whose "user" points at the activity's objectId, then queries that row's "follower" relation with
 * limit PAGE_SIZE and skip pageIndex × PAGE_SIZE. It emits the list and then completes. getFirst
 * and find block, so subscription has to happen off the main thread.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FollowItem;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.List;

import rx.exceptions.Exceptions;
import rx.Observable;
import rx.Subscriber;

class FollowersQuery implements Observable.OnSubscribe<List<ParseUser>> {
    final FansAndFollowActivity activity;

    FollowersQuery(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super List<ParseUser>> subscriber) {
        try {
            ParseQuery<FollowItem> followQuery = new ParseQuery<FollowItem>("PYFollow");
            followQuery.whereEqualTo("user", ParseUser.createWithoutData("_User", activity.objectId));
            FollowItem item = followQuery.getFirst();
            ParseRelation<ParseUser> follower = item.getRelation("follower");
            ParseQuery<ParseUser> query = follower.getQuery();
            query.include("follower");
            query.setLimit(activity.PAGE_SIZE);
            // Example: pageIndex 2 with PAGE_SIZE 20 skips 40 rows and returns followers 41 to 60.
            query.setSkip(activity.pageIndex * activity.PAGE_SIZE);
            subscriber.onNext(query.find());
            subscriber.onCompleted();
        } catch (ParseException e) {
            // propagate throws the ParseException wrapped in a RuntimeException, so neither onNext
            // nor onCompleted is called on this path.
            Exceptions.propagate(e);
        }
    }
}
