/*
 * Closes the topic picker screen when its back view is clicked. No result is set, so the caller
 * receives no topic.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class TopicBackClickListener implements View.OnClickListener {
    final TopicActivity activity;

    TopicBackClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
