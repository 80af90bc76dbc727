package com.dorsatra.dzpy.activity;

import e.c.b_2;

class FollowListErrorAction implements b_2<Throwable> {
    final FansAndFollowActivity activity;

    FollowListErrorAction(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Throwable throwable) {
        activity.refreshListView.setRefreshing(false);
        activity.isLoading = false;
        throwable.printStackTrace();
    }
}
