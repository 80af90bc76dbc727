/*
 * Title-bar back handler for OverseaCommentActivity; a tap finishes the activity without setting
 * any result.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class OverseaCommentBackListener implements OnTitleBarBackListener {
    final OverseaCommentActivity activity;

    OverseaCommentBackListener(OverseaCommentActivity overseacommentactivity) {
        activity = overseacommentactivity;
    }

    public void onBackClick() {
        activity.finish();
    }
}
