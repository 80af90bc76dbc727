/*
 * Runnable that makes the activity's reply input focusable, focuses it and opens the soft keyboard
 * for it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.UiHelper;

class FocusInputTask implements Runnable {
    final AnswerDetailActivity activity;

    FocusInputTask(AnswerDetailActivity answerDetailActivity) {
        activity = answerDetailActivity;
    }

    @Override
    public void run() {
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus.
        activity.replyInput.setFocusable(true);
        activity.replyInput.requestFocus();
        UiHelper.getInstance().showKeyboard(activity.replyInput);
    }
}
