/*
 * Load-more handler that asks PointActivity for the next page of point records, using the page
 * index that the previous load left behind.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class PointLoadMoreListener implements OnLoadMoreListener {
    final PointActivity activity;

    PointLoadMoreListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPoints();
    }
}
