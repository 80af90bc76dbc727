/*
 * Title-bar back handler that closes PostLocationActivity by finishing it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PostLocationBackListener implements OnTitleBarBackListener {
    final PostLocationActivity activity;

    PostLocationBackListener(PostLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
