/*
 * Title-bar back handler for AskTabActivity: tapping back finishes the screen without a prompt.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AskTabBackListener implements OnTitleBarBackListener {
    final AskTabActivity activity;

    AskTabBackListener(AskTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
