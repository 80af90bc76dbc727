/*
 * Title-bar back handler that simply finishes PointActivity.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PointBackListener implements OnTitleBarBackListener {
    final PointActivity activity;

    PointBackListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
