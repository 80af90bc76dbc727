/*
 * Receives pages of users for FansAndFollowActivity and keeps the activity's paging state. Every
 * callback stops the refresh spinner and clears isLoading. Each page advances pageIndex and is
 * added to the shared adapter.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.UserEntity;

import java.util.List;

class FansAndFollowSubscriber extends rx.Subscriber<List<UserEntity>> {
    final FansAndFollowActivity activity;

    FansAndFollowSubscriber(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.refreshListView.setRefreshing(false);
        this.activity.isLoading = false;
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.refreshListView.setRefreshing(false);
        this.activity.isLoading = false;
        throwable.printStackTrace();
        this.activity.showToast("加载失败，请稍后重试!");
    }

    @Override
    public void onNext(List<UserEntity> list) {
        this.activity.refreshListView.setRefreshing(false);
        this.activity.isLoading = false;
        if(this.activity.pageIndex == 0) {
            // Page 0 means a fresh load, so old rows are dropped before the new ones are added.
            this.activity.fansAdapter.clear();
        }
        ++this.activity.pageIndex;
        this.activity.fansAdapter.addAll(list);
        this.activity.refreshListView.setAdapter(this.activity.fansAdapter);
        // A short page means there is nothing more to load
        if(list.size() < this.activity.PAGE_SIZE) {
            this.activity.refreshListView.setNoMoreData();
            return;
        }
        this.activity.refreshListView.setHasMoreData();
    }
}
