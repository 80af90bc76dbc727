/*
 * Finishes a follow action on the topic detail screen. The button is re-enabled either way. On
 * success the button shows the followed label, and the topic's follow count is incremented and
 * saved.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class TopicFollowSaveCallback implements SaveCallback {
    final TopicDetailActivity activity;

    TopicFollowSaveCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException throwable) {
        onFollowSaved(throwable);
    }

    public void onFollowSaved(ParseException exception) {
        this.activity.followButton.setEnabled(true);
        if (exception == null) {
            this.activity.followButton.setText("已关注");
            this.activity.topic.increment("followNum");
            this.activity.topic.saveInBackground();
        }
    }
}
