/*
 * Title-bar back handler for ActivityListActivity that closes that screen by calling finish on it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FinishListener implements OnTitleBarBackListener {
    final ActivityListActivity activity;

    FinishListener(ActivityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
