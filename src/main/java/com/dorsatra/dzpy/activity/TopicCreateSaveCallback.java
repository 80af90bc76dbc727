package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Reloads the topic after the create save, whether the save failed or not.
 */
class TopicCreateSaveCallback implements SaveCallback {
    final TopicDetailLoadCallback parent;

    TopicCreateSaveCallback(TopicDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onTopicSaved((ParseException) throwable);
    }

    public void onTopicSaved(ParseException exception) {
        this.parent.activity.loadTopicInfo();
    }
}
