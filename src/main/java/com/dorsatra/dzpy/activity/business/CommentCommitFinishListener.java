/*
 * Title-bar back handler that finishes the comment screen without submitting anything.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CommentCommitFinishListener implements OnTitleBarBackListener {

    final CommentCommitActivity activity;

    CommentCommitFinishListener(CommentCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
