/*
 * Swipe-refresh handler that clears the refreshing indicator on the result list at once and starts
 * no new load.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class StoreSearchRefreshListener implements OnRefreshListener {
    final StoreSearchActivity activity;

    StoreSearchRefreshListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.resultList.setRefreshing(false);
    }
}
