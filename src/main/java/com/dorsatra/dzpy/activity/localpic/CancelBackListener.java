package com.dorsatra.dzpy.activity.localpic;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Result 0 matches none of the caller's result branches, so nothing is added.
 */
class CancelBackListener implements OnTitleBarBackListener {
    final FatieYuLanActivity activity;

    CancelBackListener(FatieYuLanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
