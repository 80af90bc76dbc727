/*
 * Closes PostsActivity when the title bar's back control is tapped, without setting a result.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PostsBackListener implements OnTitleBarBackListener {

    private final PostsActivity activity;

    PostsBackListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
