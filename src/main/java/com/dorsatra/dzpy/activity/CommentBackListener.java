/*
 * Finishes the comment screen when the title bar's back control is tapped; it holds only the
 * activity it closes.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CommentBackListener implements OnTitleBarBackListener {
    final CommentActivity activity;

    CommentBackListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

}
