/*
 * Load-more handler for the answer list. When the footer is reached, it asks AnswerDetailActivity
 * to load more answers through loadAnswers.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class AnswerRefreshListener implements OnLoadMoreListener {
    final AnswerDetailActivity activity;

    AnswerRefreshListener(AnswerDetailActivity answerDetailActivity) {
        activity = answerDetailActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadAnswers();
    }
}
