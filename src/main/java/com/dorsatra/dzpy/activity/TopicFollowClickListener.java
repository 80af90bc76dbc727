package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;

class TopicFollowClickListener implements View.OnClickListener {

    final HotTopicListAdapter parent;
    final View view;
    final ParseTopic topic;

    TopicFollowClickListener(HotTopicListAdapter parent, View view, ParseTopic topic) {
        this.parent = parent;
        this.view = view;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // activityContext must be an Activity or this cast throws; a true result stops before the
        // button or follow state change.
        if (CommonUtils.checkLoginOrRedirect((Activity) parent.activityContext)) {
            return;
        }
        // disable the button until the request finishes
        view.setEnabled(false);
        // The flag is passed as it stands now and is flipped only after success in the callback.
        FollowHelper.followTopicWithFlag(topic, new TopicFollowCallback(this), topic.isFollow());
    }
}
