/*
 * Builds a PYAnswer from the reply text, the current user and the current question, and saves it
 * in the background; AnswerSaveCallback then updates the screen.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * 回答提交的交互逻辑
 */
class SubmitAnswerClickListener implements View.OnClickListener {
    final AnswerDetailActivity activity;

    SubmitAnswerClickListener(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The method goes on only when checkLoginOrRedirect returns false.
        if (!CommonUtils.checkLoginOrRedirect(activity.getActivity())) {
            // Empty text does nothing, with no toast.
            if (!TextUtils.isEmpty(activity.replyInput.getText().toString())) {
                final ParseObject answer = new ParseObject("PYAnswer");
                answer.put("user", ParseUser.getCurrentUser());
                answer.put("content", activity.replyInput.getText().toString());
                answer.put("question", AnswerDetailActivity.currentQuestion);//统一设置为问题的答案
                // The answer object is passed along so the callback can insert it into the list
                // after the save.
                answer.saveInBackground(new AnswerSaveCallback(this, answer));
            }
        }
    }
}
