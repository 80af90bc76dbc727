/*
 * Runnable that calls AnswerDetailActivity.bindAcceptedAnswer each time it runs.
 */
package com.dorsatra.dzpy.activity;

class AnswerReloadTask implements Runnable {
    final AnswerDetailActivity activity;

    AnswerReloadTask(AnswerDetailActivity answerDetailActivity) {
        activity = answerDetailActivity;
    }

    @Override
    public void run() {
        activity.bindAcceptedAnswer();
    }
}
