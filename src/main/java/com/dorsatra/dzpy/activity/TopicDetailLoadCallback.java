/*
 * Runs the topic detail screen after its topic query. A missing topic is created and then loaded
 * again. A found topic is stored on the activity, and its browse count is incremented and saved.
 * Its counts and cover image are shown, the user's follow state is queried, and the first feed
 * request starts.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class TopicDetailLoadCallback implements GetCallback<ParseTopic> {
    final TopicDetailActivity activity;

    TopicDetailLoadCallback(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseTopic object, ParseException throwable) {
        onTopicLoaded(object, throwable);
    }

    public void onTopicLoaded(ParseTopic topic, ParseException exception) {
        // The follow-pending flag is cleared first, so every early return below also leaves it
        // cleared.
        this.activity.followPending = false;

        // Errors other than object-not-found end here with nothing shown. A not-found error, or a
        // null topic with no error, goes on to create the topic.
        if (topic == null && exception != null && exception.getCode() != ParseException.OBJECT_NOT_FOUND) {
            return;
        }
        // the topic does not exist yet: create it, then load again
        if (topic == null) {
            ParseObject topicObject = ParseObject.create("PYTopicItem");
            topicObject.put("name", this.activity.topicName);
            if (ParseUser.getCurrentUser() != null) {
                // A user who is not signed in creates the topic with no owner.
                topicObject.put("user", ParseUser.getCurrentUser());
            }
            // The save callback reloads the topic unless the save failed.
            topicObject.saveInBackground(new TopicCreateSaveCallback(this));
            return;
        }
        this.activity.postsButton.setEnabled(true);
        this.activity.topic = topic;
        // The increment comes before the counts are shown, so the view count on screen includes
        // this visit.
        this.activity.topic.increment("browseNum");
        this.activity.topic.saveInBackground();
        this.activity.postCountView.setText(this.activity.formatCount(this.activity.topic.getInt("feedNum")));
        this.activity.viewCountView.setText(this.activity.formatCount(this.activity.topic.getInt("browseNum")));
        this.activity.followCountView.setText(this.activity.formatCount(this.activity.topic.getInt("followNum")));
        String avatar = topic.getString("avatar");
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtils.displayStoredImage(avatar, this.activity.coverImage, true);
        }
        // The include calls fetch the related user and topic objects together with the follow
        // record.
        ParseQuery query = new ParseQuery("PYFollowTopic");
        query.include("user");
        query.include("topic");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("topic", topic);
        query.getFirstInBackground(new FollowStatusCallback(this));

        // Feeds start loading while the follow lookup is still running; neither waits for the
        // other.
        this.activity.loadFeeds();
    }
}
