/*
 * On pull-to-refresh, resets the page to 0 and reloads by search type. Types 0 and 1 reload
 * moments for the current keyword. Any other type reruns the user search.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class SearchMomentRefreshListener implements OnRefreshListener {
    final SearchMomentActivity activity;

    SearchMomentRefreshListener(SearchMomentActivity a) {
        activity = a;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        if (activity.searchType == 1 || activity.searchType == 0) {
            activity.loadMoments(activity.keyword, false);
        } else {
            activity.searchUsers(activity.keyword);
        }
    }
}
