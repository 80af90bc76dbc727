/*
 * Receives loaded comment pages and merges them into the activity's list, clearing it first when
 * the page counter is 0.
 */
package com.dorsatra.dzpy.activity;

import android.util.Log;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;

import rx.Subscriber;

class CommentListSubscriber extends Subscriber<List<DrugComment>> {
    final CommentListActivity activity;

    CommentListSubscriber(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // The page counter advances only on completion, after onNext has used the old value to
        // decide whether to clear.
        activity.page++;
        activity.loading = false;
        activity.refreshListView.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        // On error the page counter keeps its value.
        activity.loading = false;
        activity.refreshListView.setRefreshing(false);
        activity.showToast(e.getMessage());
        Log.e("devlog", e.getMessage());
    }

    @Override
    public void onNext(List<DrugComment> comments) {
        if (activity.page == 0) {
            activity.adapter.clear();
        }
        // A page shorter than pageSize, e.g. 7 of 10, marks the end of the data.
        if (comments.size() < activity.pageSize) {
            activity.refreshListView.setNoMoreData();
        } else {
            activity.refreshListView.setHasMoreData();
        }
        activity.adapter.addAll(comments);
        activity.refreshListView.setAdapter(activity.adapter);
    }
}
