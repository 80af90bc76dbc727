/*
 * Pull-to-refresh handler for the user search list. Resetting page to 0 first makes the query skip
 * nothing and makes the subscriber clear old rows.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class SearchMoreManReloadListener implements OnRefreshListener {
    final SearchMoreManActivity activity;


    SearchMoreManReloadListener(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 0;
        this.activity.loadUsers();
    }
}
