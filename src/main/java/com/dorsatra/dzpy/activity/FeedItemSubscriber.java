package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FeedItem;

import e.k;

/**
 * Opens FeedDetailActivity for the fetched feed.
 */
class FeedItemSubscriber extends k<FeedItem> {
    final NewMessageListActivity activity;

    FeedItemSubscriber(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void a(Throwable e) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void a(FeedItem feedItem) {
        FeedDetailActivity.start(activity.getActivity(), feedItem);
    }
}
