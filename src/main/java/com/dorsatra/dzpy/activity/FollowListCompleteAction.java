package com.dorsatra.dzpy.activity;

import e.c.a_2;

class FollowListCompleteAction implements a_2 {
    final FansAndFollowActivity activity;

    FollowListCompleteAction(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    /**
     * Same reset as the success and error paths, so isLoading is cleared however the load ends.
     */
    @Override
    public void a() {
        activity.refreshListView.setRefreshing(false);
        activity.isLoading = false;
    }
}
