/*
 * Load-more handler for store search results that picks one of two searches from the activity's
 * hasMore flag.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class StoreSearchLoadMoreListener implements OnLoadMoreListener {
    final StoreSearchActivity activity;

    StoreSearchLoadMoreListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false, the keyword search runs again with the stored keyword; when true,
        // the nearby search runs.
        if (!activity.hasMore) {
            activity.searchPharmacies(activity.keyword);
        } else {
            activity.searchNearbyPharmacies();
        }

    }
}
