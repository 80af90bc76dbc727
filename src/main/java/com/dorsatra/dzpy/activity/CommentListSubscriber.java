package com.dorsatra.dzpy.activity;

import android.util.Log;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;

import rx.Subscriber;

/**
 * Receives one page of comments as a single list.
 */
class CommentListSubscriber extends Subscriber<List<DrugComment>> {
    final CommentListActivity activity;

    CommentListSubscriber(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // pageIndex advances here, after onNext, so onNext still sees 0 for the first page.
        activity.pageIndex++;
        activity.loading = false;
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        activity.showToast(e.getMessage());
        Log.e("devlog", e.getMessage());
    }

    @Override
    public void onNext(List<DrugComment> comments) {
        if (activity.pageIndex == 0) {
            activity.adapter.clear();
        }
        // A page shorter than pageSize means no more data.
        if (comments.size() < activity.pageSize) {
            activity.refreshLayout.setNoMoreData();
        } else {
            activity.refreshLayout.setHasMoreData();
        }
        activity.adapter.addAll(comments);
        activity.refreshLayout.setAdapter(activity.adapter);
    }
}
