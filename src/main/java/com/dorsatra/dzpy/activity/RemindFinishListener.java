/*
 * Title-bar back handler for AddRemindActivity that closes the screen by calling finish on it,
 * saving nothing itself.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class RemindFinishListener implements OnTitleBarBackListener {
    final AddRemindActivity activity;

    RemindFinishListener(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
