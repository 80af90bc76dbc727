/*
 * Finishes the topic detail screen when the title bar back control is pressed.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class TopicDetailBackListener implements OnTitleBarBackListener {
    final TopicDetailActivity activity;

    TopicDetailBackListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
