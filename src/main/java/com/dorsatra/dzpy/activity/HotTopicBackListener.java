/*
 * Makes the title bar's back button close the hot topic screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class HotTopicBackListener implements OnTitleBarBackListener {

    final HotTopicActivity activity;

    HotTopicBackListener(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
