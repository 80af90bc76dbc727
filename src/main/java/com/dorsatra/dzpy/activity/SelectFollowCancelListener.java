/*
 * Cancel button of the follow-picker screen: it reports RESULT_CANCELED to the caller and closes
 * the screen without calling saveFollows.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;

class SelectFollowCancelListener implements View.OnClickListener {
    final SelectFollowActivity activity;

    SelectFollowCancelListener(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
