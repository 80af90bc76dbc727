/*
 * The tracking screen's back control goes through onBackPressed, so any back handling the activity
 * defines still applies.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class TrackBackClickListener implements OnTitleBarBackListener {
    final LogisticsTrackActivity activity;
    TrackBackClickListener(LogisticsTrackActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onBackClick() {
        this.activity.onBackPressed();
    }
}
