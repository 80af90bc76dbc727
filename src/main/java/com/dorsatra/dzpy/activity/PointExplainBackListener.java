/*
 * Title-bar back handler that finishes PointExplainActivity, closing the explanation screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PointExplainBackListener implements OnTitleBarBackListener {
    final PointExplainActivity activity;

    PointExplainBackListener(PointExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
