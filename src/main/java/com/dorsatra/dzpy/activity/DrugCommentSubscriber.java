package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

import rx.Subscriber;

/**
 * Ends a drug comment load on NewMessageListActivity. On both completion and error it clears the
 * loading flag, stops the refresh spinner and dismisses the progress dialog if it exists and is
 * showing. It opens ReplyActivity for the fetched comment.
 */
class DrugCommentSubscriber extends Subscriber<DrugComment> {
    final NewMessageListActivity activity;

    DrugCommentSubscriber(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.loading = false;
        activity.listView.setRefreshing(false);
    }

    @Override
    public void onNext(DrugComment drugComment) {
        // onNext arrives before onCompleted, so ReplyActivity is started while the dialog is still
        // up.
        ReplyActivity.start(activity.getActivity(), drugComment);
    }
}
