package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnBackClickListener;

class OverseaCommentBackListener implements OnBackClickListener {
    final OverseaCommentActivity activity;

    OverseaCommentBackListener(OverseaCommentActivity overseacommentactivity) {
        activity = overseacommentactivity;
    }

    /**
     * Back closes the comment activity.
     */
    public void onBackClick() {
        activity.finish();
    }
}
