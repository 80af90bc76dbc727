/*
 * Makes the title bar's back button close the history screen.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class HistoryBackListener implements OnTitleBarBackListener {

    final HistoryActivity activity;

    HistoryBackListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
