/*
 * Title-bar back handler for the share screen; pressing back just finishes the activity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ShareBackListener implements OnTitleBarBackListener {
    final ShareActivity activity;

    ShareBackListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
