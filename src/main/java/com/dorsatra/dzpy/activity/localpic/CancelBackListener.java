package com.dorsatra.dzpy.activity.localpic;

import android.app.Activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * RESULT_CANCELED matches none of the caller's result branches, so nothing is added.
 */
class CancelBackListener implements OnTitleBarBackListener {
    final FatieYuLanActivity activity;

    CancelBackListener(FatieYuLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
