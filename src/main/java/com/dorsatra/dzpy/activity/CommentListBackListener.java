/*
 * Finishes the comment list screen when the title bar's back control is tapped, using the activity
 * passed in.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CommentListBackListener implements OnTitleBarBackListener {
    final CommentListActivity activity;

    CommentListBackListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

}
