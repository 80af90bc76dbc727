/*
 * Creates the current user's PYUserNum row once the count of PYFollow rows with that user as
 * follower arrives. If the post belongs to a circle, it then looks up the matching PYCircleUserNum
 * row for CircleUserNumSaveCallback.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.ParseUserNum;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class UserNumCreateCallback implements CountCallback {
    final UserNumFetchCallback parent;

    UserNumCreateCallback(UserNumFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(int count, ParseException e) {
        // On a count error nothing is created, and the circle lookup is skipped too.
        if (e == null) {
            ParseUserNum obj = ParseUserNum.createItem();
            obj.put("user", ParseUser.getCurrentUser());
            obj.put("isRecommend", false);
            obj.put("feedNum", 1);
            obj.put("askNum", 0);
            obj.put("countNum", 1);
            obj.put("followerNum", count);
            obj.saveInBackground();
            if (!TextUtils.isEmpty(parent.parent.activity.circleId)) {
                ParseQuery cquery = new ParseQuery("PYCircleUserNum");
                cquery.whereEqualTo("user", ParseUser.getCurrentUser());
                cquery.whereEqualTo("circle", CircleItem.createItem(parent.parent.activity.circleId));
                // The count is handed on so that a missing circle row gets the same followerNum
                // without a second PYFollow query.
                cquery.getFirstInBackground(new CircleUserNumSaveCallback(this, count));
            }
        }
    }
}
