/*
 * Creates the current user's first statistics row once the follower count is known. The row stores
 * the count as followerNum, with askNum 0, feedNum and countNum 1, and isRecommend false. If the
 * count fails, nothing is saved.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class FollowerCountCallback implements CountCallback {
    final UserNumCallback parent;

    FollowerCountCallback(UserNumCallback parent) {

        this.parent = parent;
    }

    @Override
    public void done(int num, ParseException ex) {
        if (ex == null) {
            ParseUserNum userNum = ParseUserNum.createItem();
            userNum.put("user", ParseUser.getCurrentUser());
            userNum.put("isRecommend", false);
            userNum.put("feedNum", 1);
            userNum.put("askNum", 0);
            userNum.put("countNum", 1);
            userNum.put("followerNum", num);
            userNum.saveInBackground();
        }
    }
}
