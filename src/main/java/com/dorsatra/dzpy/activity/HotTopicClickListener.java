/*
 * Opens TopicDetailActivity for the topic of one hot topic row.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.ParseTopic;

class HotTopicClickListener implements View.OnClickListener {

    final HotTopicListAdapter parent;
    /**
     * Fixed at bind time; getView builds a new listener each call, so recycled rows open their
     * current topic.
     */
    final ParseTopic topic;

    HotTopicClickListener(HotTopicListAdapter parent, ParseTopic topic) {
        this.parent = parent;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail by topic name only; no object id is passed.
        Intent intent = new Intent(parent.activity, TopicDetailActivity.class);
        intent.putExtra("name", topic.getString("name"));
        parent.activity.startActivity(intent);
    }
}
