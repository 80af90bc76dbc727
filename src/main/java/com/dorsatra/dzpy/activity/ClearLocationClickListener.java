/*
 * Removes the location chosen for a post and returns the location tip to its grey placeholder
 * state, undoing LocateClickListener.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.view.View;

class ClearLocationClickListener implements View.OnClickListener {
    private final PostsActivity activity;

    ClearLocationClickListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty tag makes FeedBuilder leave the feed item without a location.
        activity.pendingTag = "";
        activity.topicTipText.setTitle("显示位置");
        activity.topicTipText.setCancelVisible(false);
        activity.topicTipText.setTitleColor(Color.parseColor("#999999"));
        activity.topicTipText.getLeftView().setColorFilter(Color.parseColor("#999999"));
    }
}
