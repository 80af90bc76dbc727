/*
 * Applies one loaded page to the fans list: it stops refreshing, clears isLoading, advances
 * pageIndex, appends the converted UserEntity rows and sets the adapter on the list again.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.model.UserEntity;

import java.util.List;

import rx.functions.Action1;

class FollowListSuccessAction implements Action1<List<FollowItem>> {
    final FansAndFollowActivity activity;

    FollowListSuccessAction(FansAndFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<FollowItem> followers) {
        activity.refreshListView.setRefreshing(false);
        activity.isLoading = false;
        // Page 0 is a fresh load, so the old rows are cleared first; later pages are appended.
        if (activity.pageIndex == 0) {
            activity.fansAdapter.clear();
        }
        activity.pageIndex++;
        activity.fansAdapter.addAll(UserEntity.convert(followers));
        activity.refreshListView.setAdapter(activity.fansAdapter);
        // A short page marks the end. With a page size of 20, 7 items calls setNoMoreData, while
        // exactly 20 keeps loading enabled even if none follow.
        if (followers.size() < activity.PAGE_SIZE) {
            activity.refreshListView.setNoMoreData();
        } else {
            activity.refreshListView.setHasMoreData();
        }
    }
}
