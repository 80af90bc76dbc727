/*
 * Starts the counter updates after a post is saved by handling the lookup of the current user's
 * PYUserNum row. A found row has feedNum and countNum raised by one, and for a post in a circle,
 * CircleUserNumCallback handles the circle row. A missing row leads to a PYFollow count and
 * creation in UserNumCreateCallback, which handles the circle row itself.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.CircleItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class UserNumFetchCallback implements GetCallback<ParseObject> {
    final FeedSaveSubscriber parent;

    UserNumFetchCallback(FeedSaveSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseObject obj, ParseException e) {
        handleResult(obj, e);
    }

    /**
     * Only a lookup that finds no row takes the missing-row path; other errors stop here.
     */
    public void handleResult(ParseObject obj, ParseException e) {
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        if (obj != null) {
            obj.increment("feedNum");
            obj.increment("countNum");
            obj.saveInBackground();
            // The circle query is sent without waiting for this save to finish.
            if (!TextUtils.isEmpty(parent.activity.circleId)) {
                ParseQuery cquery = new ParseQuery("PYCircleUserNum");
                cquery.whereEqualTo("user", ParseUser.getCurrentUser());
                cquery.whereEqualTo("circle", CircleItem.createItem(parent.activity.circleId));
                cquery.getFirstInBackground(new CircleUserNumCallback(this));
            }
        } else {
            // Counts PYFollow rows with the current user as follower, and UserNumCreateCallback
            // stores that total as followerNum.
            ParseQuery fquery = new ParseQuery("PYFollow");
            fquery.whereEqualTo("follower", ParseUser.getCurrentUser());
            fquery.countInBackground(new UserNumCreateCallback(this));
        }
    }
}
