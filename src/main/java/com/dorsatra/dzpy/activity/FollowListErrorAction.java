/*
 * On a failed follow-list load it stops the refresh spinner, clears isLoading, prints the stack
 * trace and shows a failure toast. pageIndex is left unchanged, so the next load requests the same
 * page.
 */
package com.dorsatra.dzpy.activity;

import rx.functions.Action1;

class FollowListErrorAction implements Action1<Throwable> {
    final FansAndFollowActivity activity;

    FollowListErrorAction(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.refreshListView.setRefreshing(false);
        activity.isLoading = false;
        throwable.printStackTrace();
        activity.showToast("加载失败，请稍后重试!");
    }
}
