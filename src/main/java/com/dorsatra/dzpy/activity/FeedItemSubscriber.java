/*
 * Finishes a feed item load on NewMessageListActivity and opens FeedDetailActivity with the
 * fetched item.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;

import rx.Subscriber;

class FeedItemSubscriber extends Subscriber<FeedItem> {
    final NewMessageListActivity activity;

    FeedItemSubscriber(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Completion and error reset the same state. loading goes false, the list stops
        // refreshing, and the progress dialog is dismissed only if it exists and is still showing,
        // so a missing or closed dialog is skipped.
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(FeedItem feedItem) {
        FeedDetailActivity.start(activity.getActivity(), feedItem);
    }
}
