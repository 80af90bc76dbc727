/*
 * Finishes posting an answer once its save returns. On success it bumps the question's talkCount
 * on screen and on the server, messages the question's owner and puts the answer at the top of the
 * list. It then clears the input and follows the question if it is not already followed. On
 * failure it shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class AnswerSaveCallback implements SaveCallback {
    final SubmitAnswerClickListener parent;
    final ParseObject answer;

    AnswerSaveCallback(SubmitAnswerClickListener parent, ParseObject answer) {

        this.parent = parent;
        this.answer = answer;
    }

    @Override
    public void done(ParseException throwable) {
        onAnswerSaved(throwable);
    }

    public void onAnswerSaved(ParseException e) {

        if (e == null) {
            // The label reads the count before increment runs, so adding 1 shows the new total:
            // talkCount 3 becomes 4人回答.
            parent.activity.talkCountView.setText(AnswerDetailActivity.currentQuestion.getInt("talkCount") + 1 + "人回答");
            AnswerDetailActivity.currentQuestion.increment("talkCount");
            AnswerDetailActivity.currentQuestion.saveInBackground();
            // The message text is read from replyInput here, before it is cleared below; clearing
            // it earlier would send an empty message.
            ParseMessage.registerMessage(AnswerDetailActivity.currentQuestion.getUser(), parent.activity.replyInput.getText().toString(), AnswerDetailActivity.currentQuestion.getObjectId(), "questionAnswer", "");
            if (parent.activity.emptyView != null) {
                parent.activity.emptyView.setVisibility(View.GONE);
            }
            // Index 0 puts the newest answer first in the list.
            parent.activity.answers.add(0, answer);
            parent.activity.adapter.notifyDataSetChanged();
            parent.activity.replyInput.setText("");
            // followFlag comes from CollectStateCallback; CollectStateUpdateCallback sets it to
            // true once this follow succeeds.
            if (!parent.activity.followFlag) {
                FollowHelper.followQuestion(AnswerDetailActivity.currentQuestion, new CollectStateUpdateCallback(this));
            }
        } else {
            parent.activity.showToast("操作失败,请重试");
        }
    }
}
