/*
 * Moves input focus to the answer field and opens the soft keyboard. Focusability is set first
 * because requestFocus fails on a view that cannot take focus.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.UiHelper;

class ReplyFocusClickListener implements View.OnClickListener {
    final AnswerDetailActivity activity;

    ReplyFocusClickListener(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyInput.setFocusable(true);
        activity.replyInput.requestFocus();
        UiHelper.getInstance().showKeyboard(activity.replyInput);
    }
}
