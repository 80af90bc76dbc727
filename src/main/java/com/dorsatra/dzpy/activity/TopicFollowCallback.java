/*
 * Finishes a follow or unfollow request started by TopicFollowClickListener. Both outcomes
 * re-enable the button, but only success flips the topic's follow flag and redraws the list.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.ResultCallback;

class TopicFollowCallback extends ResultCallback<String> {

    final TopicFollowClickListener parent;

    TopicFollowCallback(TopicFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        parent.view.setEnabled(true);
        // The flag is flipped locally rather than read back from the server's reply.
        if (parent.topic.isFollow()) {
            parent.topic.setFollow(false);
        } else {
            parent.topic.setFollow(true);
        }
        parent.parent.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception error) {
        parent.view.setEnabled(true);
    }
}
