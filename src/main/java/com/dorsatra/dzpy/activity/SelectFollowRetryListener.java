/*
 * Click handler that calls the activity's saveFollows again, so the user can retry saving the
 * selected follows.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class SelectFollowRetryListener implements View.OnClickListener {
    final SelectFollowActivity activity;

    SelectFollowRetryListener(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveFollows();
    }
}
