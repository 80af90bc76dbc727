/*
 * Closes the circle list screen by calling finish on the held activity when the title bar's back
 * button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CircleListBackListener implements OnTitleBarBackListener {
    final CircleListActivity activity;

    CircleListBackListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.finish();
    }
}
