/*
 * Updates the current user's per-circle counter row after a post, on the path where the user's
 * PYUserNum row already existed. A found PYCircleUserNum row gets feedNum and countNum raised by
 * one. A missing row starts a count of the user's PYFollow rows, and CircleUserNumCreateCallback
 * uses that count to create the row.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class CircleUserNumCallback implements GetCallback<ParseObject> {
    /**
     * CircleUserNumCreateCallback reads this to reach the activity's circleId through
     * UserNumFetchCallback and FeedSaveSubscriber.
     */
    final UserNumFetchCallback parent;

    CircleUserNumCallback(UserNumFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseObject obj, ParseException e) {
        handleResult(obj, e);
    }

    /**
     * A failed lookup other than a missing row is skipped and creates no row.
     */
    public void handleResult(ParseObject result, ParseException e) {
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        if (result == null) {
            ParseQuery fquery = new ParseQuery("PYFollow");
            fquery.whereEqualTo("follower", ParseUser.getCurrentUser());
            fquery.countInBackground(new CircleUserNumCreateCallback(this));
        } else {
            result.increment("feedNum");
            result.increment("countNum");
            result.saveInBackground();
        }
    }
}
