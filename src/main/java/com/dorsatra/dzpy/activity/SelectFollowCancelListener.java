package com.dorsatra.dzpy.activity;

import android.view.View;

class SelectFollowCancelListener implements View.OnClickListener {
    final SelectFollowActivity activity;

    SelectFollowCancelListener(SelectFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Result code 0 is RESULT_CANCELED.
        activity.setResult(0);
        activity.finish();
    }
}
