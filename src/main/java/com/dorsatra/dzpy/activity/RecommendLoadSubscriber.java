/*
 * Receives pages of drug items for the recommend screen and writes them into RecommendActivity's
 * shared state. Every callback clears the loading flag and the refresh spinner. Errors become a
 * toast, and results go into the activity's adapter.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;

import java.util.List;

class RecommendLoadSubscriber extends rx.Subscriber<List<DrugItem>> {
    final RecommendActivity activity;

    RecommendLoadSubscriber(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.loading = false;
        this.activity.listView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable error) {
        this.activity.loading = false;
        this.activity.listView.setRefreshing(false);
        this.activity.showToast(error.getMessage());
    }

    // Page 0 replaces the list, later pages are appended.
    @Override
    public void onNext(List<DrugItem> items) {
        this.activity.loading = false;
        this.activity.listView.setRefreshing(false);
        if (this.activity.pageIndex == 0) {
            this.activity.adapter.clear();
            // Checkbox states are cleared with the old list so they don't carry over to a new
            // query.
            this.activity.filterStates.clear();
        }

        this.activity.adapter.addAll(items);
        this.activity.listView.setAdapter(this.activity.adapter);
        // pageIndex advances only when a page arrives, so after an error it still points at the
        // page that failed.
        this.activity.pageIndex++;
        // A short page ends paging: with pageSize 20, 12 items sets no more data, while exactly 20
        // allows another load that may return none.
        if (items.size() < this.activity.pageSize) {
            this.activity.listView.setNoMoreData();
        } else {
            this.activity.listView.setHasMoreData();
        }
    }
}
