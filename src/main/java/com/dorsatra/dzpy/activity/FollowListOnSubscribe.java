/*
 * Runs a blocking Parse query for the PYFollow rows whose follower is the user with
 * activity.objectId, including each row's user. The result list goes to the subscriber as one
 * page.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FollowItem;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class FollowListOnSubscribe implements rx.Observable.OnSubscribe<List<FollowItem>> {
    final FansAndFollowActivity activity;

    FollowListOnSubscribe(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    // Loads one page of follow records for the user
    @Override
    public void call(rx.Subscriber<? super List<FollowItem>> subscriber) {
        ParseQuery query = new ParseQuery("PYFollow");
        query.whereEqualTo("follower", ParseUser.createWithoutData("_User", this.activity.objectId));
        query.include("user");
        query.setLimit(this.activity.PAGE_SIZE);
        // The skip counts whole pages: with PAGE_SIZE 20 and pageIndex 2, it skips 40 rows and
        // returns rows 41 to 60.
        query.setSkip(this.activity.pageIndex * this.activity.PAGE_SIZE);
        try {
            ((rx.Subscriber) subscriber).onNext((Object) query.find());
        }
        catch(ParseException ex) {
            rx.exceptions.Exceptions.propagate(ex);
        }
    }
}
