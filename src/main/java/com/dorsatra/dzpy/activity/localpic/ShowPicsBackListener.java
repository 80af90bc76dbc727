/*
 * Back button of the selection preview. It finishes without setting a result, so checkbox changes
 * are discarded and the shared selection stays as it was.
 */
package com.dorsatra.dzpy.activity.localpic;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ShowPicsBackListener implements OnTitleBarBackListener {
    final ShowPicsActivity activity;

    ShowPicsBackListener(ShowPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();

    }
}
