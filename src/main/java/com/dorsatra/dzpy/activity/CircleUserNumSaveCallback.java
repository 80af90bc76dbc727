/*
 * Handles the circle counter lookup on the path where the user's PYUserNum row was just created,
 * so the follower count gathered there is reused and PYFollow is not queried again. A found row
 * gets feedNum and countNum raised by one, a missing one is built with starting values, and either
 * is then saved in the background.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CircleItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CircleUserNumSaveCallback implements GetCallback<ParseObject> {
    private final UserNumCreateCallback parent;
    /**
     * Number of PYFollow rows with the current user as follower, as counted by
     * UserNumCreateCallback.
     */
    private final int followerCount;

    CircleUserNumSaveCallback(UserNumCreateCallback parent, int followerCount) {
        this.parent = parent;
        this.followerCount = followerCount;
    }

    @Override
    public void done(ParseObject cobj, ParseException e) {
        handleResult(cobj, e);
    }

    /**
     * Creates or increments. The new-row fields match CircleUserNumCreateCallback, so keep the two
     * in sync. A failed lookup other than a missing row is skipped.
     */
    public void handleResult(ParseObject cobj, ParseException e) {
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        if (cobj == null) {
            cobj = ParseObject.create("PYCircleUserNum");
            cobj.put("user", ParseUser.getCurrentUser());
            cobj.put("isRecommend", false);
            cobj.put("feedNum", 1);
            cobj.put("askNum", 0);
            cobj.put("countNum", 1);
            cobj.put("followerNum", followerCount);
            // parent.parent.parent.activity walks UserNumCreateCallback, UserNumFetchCallback and
            // FeedSaveSubscriber to PostsActivity.
            cobj.put("circle", CircleItem.createItem(parent.parent.parent.activity.circleId));
        } else {
            cobj.increment("feedNum");
            cobj.increment("countNum");
        }
        cobj.saveInBackground();
    }
}
