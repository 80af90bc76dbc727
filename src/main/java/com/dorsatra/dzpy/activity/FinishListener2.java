package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FinishListener2 implements OnTitleBarBackListener {

    private final PostsActivity activity;

    FinishListener2(PostsActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the posts screen without setting a result.
     */
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
