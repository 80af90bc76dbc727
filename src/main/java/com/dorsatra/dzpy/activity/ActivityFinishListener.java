/*
 * Title-bar back handler that simply finishes the host activity, so back closes this screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ActivityFinishListener implements OnTitleBarBackListener {
    final ActivityActivity activity;

    ActivityFinishListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
