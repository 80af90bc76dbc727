/*
 * Finishes an unfollow on the topic detail screen. The button is re-enabled either way. On success
 * the follow label is restored, the stored follow record is cleared, and the topic's follow count
 * is decremented and saved.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class UnfollowCallback implements DeleteCallback {
    final TopicDetailActivity activity;

    UnfollowCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException throwable) {
        onUnfollowed(throwable);
    }

    public void onUnfollowed(ParseException exception) {
        this.activity.followButton.setEnabled(true);
        if (exception == null) {
            this.activity.followButton.setText("+关注");
            this.activity.followRecord = null;
            this.activity.topic.increment("followNum", -1);
            this.activity.topic.saveInBackground();
        }
    }
}
