/*
 * Closes the feed tab screen by finishing the activity when the title bar's back control is
 * tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FeedTabBackListener  implements OnTitleBarBackListener {
    final FeedTabActivity activity;

    FeedTabBackListener(FeedTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
