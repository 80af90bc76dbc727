/*
 * Title-bar back handler that finishes the CallActivity it was given.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CallActivityFinishListener implements OnTitleBarBackListener {
    final CallActivity activity;

    CallActivityFinishListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
