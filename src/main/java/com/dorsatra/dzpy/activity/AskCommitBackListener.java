/*
 * Closes the ask screen by finishing the activity when the title bar's back button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AskCommitBackListener implements OnTitleBarBackListener {
    final AskCommitActivity activity;

    AskCommitBackListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
