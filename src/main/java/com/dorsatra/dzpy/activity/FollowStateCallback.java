/*
 * Applies the follow-state check on the feed detail screen: it clears isFollowChecking, shows the
 * follow button, stores the flag in isFollowed and picks one of two fixed labels from the flag.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.FollowListener;
import com.parse.ParseObject;

class FollowStateCallback implements FollowListener {
    final FeedDetailActivity activity;

    FollowStateCallback(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowResult(ParseObject parseobject, boolean flag) {
        activity.isFollowChecking = false;
        activity.followButton.setVisibility(View.VISIBLE);
        activity.isFollowed = flag;
        if (flag)
            activity.followButton.setText("\u5DF2\u5173\u6CE8");
        else
            activity.followButton.setText("+\u5173\u6CE8");
    }
}
