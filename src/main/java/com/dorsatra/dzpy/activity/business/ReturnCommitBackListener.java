/*
 * Closes the return form when the title bar back button is pressed, without setting a result.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ReturnCommitBackListener implements OnTitleBarBackListener {

    final ReturnCommitActivity activity;

    ReturnCommitBackListener(ReturnCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
