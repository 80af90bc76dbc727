/*
 * Load-more on the tracking list fetches nothing; it immediately marks the list as having no more
 * data.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class TrackLoadMoreListener implements OnLoadMoreListener {
    final LogisticsTrackActivity activity;

    TrackLoadMoreListener(LogisticsTrackActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.trackList.setNoMoreData();
    }
}
