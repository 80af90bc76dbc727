/*
 * Creates the current user's PYCircleUserNum row once the count of PYFollow rows with that user as
 * follower arrives, starting feedNum and countNum at 1 for the post that triggered it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.CircleItem;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CircleUserNumCreateCallback implements CountCallback {
    private final CircleUserNumCallback parent;

    CircleUserNumCreateCallback(CircleUserNumCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(int uCount, ParseException e) {
        // On a count error no row is created.
        if (e == null) {
            ParseObject item = ParseObject.create("PYCircleUserNum");
            item.put("user", ParseUser.getCurrentUser());
            item.put("isRecommend", false);
            item.put("feedNum", 1);
            item.put("askNum", 0);
            item.put("countNum", 1);
            item.put("followerNum", uCount);
            // parent.parent.parent.activity walks CircleUserNumCallback, UserNumFetchCallback and
            // FeedSaveSubscriber to PostsActivity.
            item.put("circle", CircleItem.createItem(parent.parent.parent.activity.circleId));
            item.saveInBackground();
        }
    }
}
