package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

/**
 * Title-bar back handler that finishes the answer detail screen.
 */
class AnswerCloseListener implements OnTitleBarBackListener {
    final AnswerDetailActivity activity;

    AnswerCloseListener(AnswerDetailActivity answerDetailActivity) {
        activity = answerDetailActivity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
