package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.ResultCallback;

class FeedFollowCallback extends ResultCallback<String> {
    final FeedDetailActivity activity;

    FeedFollowCallback(FeedDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * isFollowed is inverted (true becomes false and false becomes true), and then the label is set
     * from the new isFollowed.
     */
    @Override
    public void onSuccess(String s) {
        boolean flag = true;
        activity.followButton.setEnabled(true);
        activity.followButton.setVisibility(View.VISIBLE);
        if (activity.isFollowed) {
            flag = false;
        }
        activity.isFollowed = flag;
        if (activity.isFollowed)
            activity.followButton.setText("\u5DF2\u5173\u6CE8");
        else
            activity.followButton.setText("+\u5173\u6CE8");
    }

    @Override
    public void onFailure(Exception exception) {
        activity.followButton.setEnabled(true);
    }
}
