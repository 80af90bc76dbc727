/*
 * Applies each page of user search results to the user search screen: it appends rows, advances
 * the page counter and updates the list's load-more state.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.UserEntity;

import java.util.List;

class SearchMoreManSubscriber extends rx.Subscriber<List<UserEntity>> {
    final SearchMoreManActivity activity;
    /**
     * Set once any page arrives; it is checked at completion, so a stream that ends with no page
     * still turns load-more off.
     */
    private boolean received;


    SearchMoreManSubscriber(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.loading = false;
        this.activity.userList.setRefreshing(false);
        if (!this.received) {
            this.activity.userList.setNoMoreData();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.loading = false;
        this.activity.userList.setRefreshing(false);
    }

    @Override
    public void onNext(List<UserEntity> list) {
        this.received = true;
        this.activity.loading = false;
        this.activity.userList.setRefreshing(false);
        // A refresh resets page to 0, so the old rows are cleared here before the new first page
        // is added.
        if (this.activity.page == 0) {
            this.activity.userAdapter.clear();
        }
        this.activity.page = 1 + this.activity.page;
        this.activity.userAdapter.addAll(list);
        this.activity.userList.notifyDataChanged(this.activity.userAdapter);
        // Ten rows means another page may exist. For example, 4 rows on page 1 advance page to 2
        // and stop further loads.
        if (list.size() < 10) {
            this.activity.userList.setNoMoreData();
            return;
        } else {
            this.activity.userList.setHasMoreData();
            return;
        }
    }
}
