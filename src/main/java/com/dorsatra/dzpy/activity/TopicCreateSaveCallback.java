/*
 * Handles the create-then-reload step of the topic detail screen. The save result for a new topic
 * record arrives here, and a successful save starts the activity's topic load again. A failed save
 * shows no message.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Reloads the topic after the create save, unless the save failed.
 */
class TopicCreateSaveCallback implements SaveCallback {
    final TopicDetailLoadCallback parent;

    TopicCreateSaveCallback(TopicDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onTopicSaved(throwable);
    }

    public void onTopicSaved(ParseException exception) {
        if (exception != null) {
            return;
        }
        this.parent.activity.loadTopicInfo();
    }
}
