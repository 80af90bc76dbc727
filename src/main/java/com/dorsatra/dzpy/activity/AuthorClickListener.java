/*
 * Opens the profile of the current question's author when the author area on the question detail
 * screen is tapped.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 问题详情页面，作者信息点击事件
 */
class AuthorClickListener implements View.OnClickListener {
    final AnswerDetailActivity activity;

    AuthorClickListener(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonInfoActivity.start(activity.getActivity(), AnswerDetailActivity.currentQuestion.getUser());
    }
}
