/*
 * Closes the commit-evaluation screen when its title bar back button is pressed, by finishing the
 * activity it was built with.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CommitEvaluateFinishCallback implements OnTitleBarBackListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateFinishCallback(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
