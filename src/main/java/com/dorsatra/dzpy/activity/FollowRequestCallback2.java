package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.ResultCallback;

class FollowRequestCallback2 extends ResultCallback<String> {
    final FeedDetailActivity activity;

    FollowRequestCallback2(FeedDetailActivity activity2) {
        activity = activity2;
    }

    /**
     * The label is set from the prior isFollowed, and then isFollowed is inverted: true becomes
     * false and false becomes true.
     */
    @Override
    public void onSuccess(String s) {
        boolean flag = true;
        activity.followButton.setEnabled(true);
        activity.followButton.setVisibility(View.VISIBLE);
        if (activity.isFollowed)
            activity.followButton.setText("\u5DF2\u5173\u6CE8");
        else
            activity.followButton.setText("+\u5173\u6CE8");
        if (activity.isFollowed) {
            flag = false;
        }
        activity.isFollowed = flag;
    }

    @Override
    public void onFailure(Exception exception) {
        activity.followButton.setEnabled(true);
    }
}
