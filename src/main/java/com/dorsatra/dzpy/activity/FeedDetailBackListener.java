/*
 * Closes the feed detail screen by finishing the activity when the title bar's back control is
 * tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FeedDetailBackListener implements OnTitleBarBackListener {
    final FeedDetailActivity activity;

    FeedDetailBackListener(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
