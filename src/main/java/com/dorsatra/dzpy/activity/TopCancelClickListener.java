/*
 * Turns the pin option off and greys colorTip without its cancel control. isAnonymous becomes
 * false, so PublishSubscriber makes no 500-point charge and the question is saved unpinned.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.view.View;

class TopCancelClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    TopCancelClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isAnonymous = false;
        activity.colorTip.setCancelVisible(false);
        activity.colorTip.setTitleColor(Color.parseColor("#999999"));
        activity.colorTip.getLeftView().setColorFilter(Color.parseColor("#999999"));
    }
}
