/*
 * Runs when a follow-list load completes: it stops the refresh spinner and clears the activity's
 * isLoading flag.
 */
package com.dorsatra.dzpy.activity;

import rx.functions.Action0;

class FollowListCompleteAction implements Action0 {
    final FansAndFollowActivity activity;

    FollowListCompleteAction(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.refreshListView.setRefreshing(false);
        activity.isLoading = false;
    }
}
