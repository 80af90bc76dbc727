/*
 * Sets a feed item's like flag by counting PYFeedLike rows that join it to the current Parse user,
 * and returns the same item so it can serve as an Rx map step.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

class FeedLikeMapper implements Func1<FeedItem, FeedItem> {
    final NewMessageListActivity activity;

    FeedLikeMapper(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public FeedItem call(FeedItem feed) {
        ParseQuery<ParseObject> query = new ParseQuery<>("PYFeedLike");
        query.whereEqualTo("feed", feed);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        // count() is a blocking call, so this runs off the main thread; a failure is thrown
        // through Exceptions.propagate.
        try {
            // Any count above zero means liked, so a count of 2 from duplicate rows still gives
            // true, and zero gives false.
            if (query.count() > 0) {
                feed.setLike(true);
            } else {
                feed.setLike(false);
            }
            return feed;
        } catch (ParseException e) {
            throw Exceptions.propagate(e);
        }
    }
}
