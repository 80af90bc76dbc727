/*
 * Ends a question load on NewMessageListActivity and opens AnswerDetailActivity with the fetched
 * question.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.QuestionItem;

import rx.Subscriber;

class QuestionItemSubscriber extends Subscriber<QuestionItem> {
    final NewMessageListActivity activity;

    QuestionItemSubscriber(NewMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // On completion, the loading flag and the refresh spinner are reset and the dialog is
        // dismissed if it exists and is showing.
        activity.loading = false;
        activity.listView.setRefreshing(false);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On error only the dialog is dismissed, and loading and the refresh spinner are not
        // touched here.
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onNext(QuestionItem questionItem) {
        AnswerDetailActivity.start(activity.getActivity(), questionItem);
    }
}
