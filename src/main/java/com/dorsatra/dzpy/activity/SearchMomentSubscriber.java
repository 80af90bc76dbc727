/*
 * Receives one page of user results for the moment search screen and appends it to the list,
 * clearing the refreshing and loading state on every outcome.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.adapter.UserListAdapter;
import com.dorsatra.dzpy.model.UserEntity;

import java.util.ArrayList;
import java.util.List;

class SearchMomentSubscriber extends rx.Subscriber<List<UserEntity>> {
    final SearchMomentActivity activity;

    SearchMomentSubscriber(SearchMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.loading = false;
        this.activity.momentList.setRefreshing(false);
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.loading = false;
        this.activity.momentList.setRefreshing(false);
    }

    @Override
    public void onNext(List<UserEntity> list) {
        this.activity.loading = false;
        this.activity.momentList.setRefreshing(false);
        // On the first page a fresh empty UserListAdapter replaces whatever adapter the list held,
        // so earlier moment or user rows are dropped.
        if (this.activity.page == 0) {
            this.activity.momentAdapter = new UserListAdapter(this.activity.getActivity(), new ArrayList<>());
            this.activity.momentList.setAdapter(this.activity.momentAdapter);
        }
        this.activity.page = 1 + this.activity.page;
        this.activity.momentAdapter.addAll(list);
        this.activity.momentList.notifyDataChanged(this.activity.momentAdapter);
        // A short page ends paging. For example, 7 results on page 0 advance page to 1 and show no
        // more data, while 10 results leave the load-more state untouched.
        if (list.size() < 10) {
            this.activity.momentList.setNoMoreData();
        }
    }
}
