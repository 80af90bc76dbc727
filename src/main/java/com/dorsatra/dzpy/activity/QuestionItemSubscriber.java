package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.QuestionItem;

import e.k;

/**
 * Opens AnswerDetailActivity for the fetched question.
 */
class QuestionItemSubscriber extends k<QuestionItem> {
    final NewMessageListActivity activity;

    QuestionItemSubscriber(NewMessageListActivity activity) {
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
    public void a(QuestionItem questionItem) {
        AnswerDetailActivity.startWithQuestion(activity.getActivity(), questionItem);
    }
}
