/*
 * Title-bar back handler for AddPwdActivity that closes the screen by calling finish on it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PwdFinishListener implements OnTitleBarBackListener {
    final AddPwdActivity activity;

    PwdFinishListener(AddPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
