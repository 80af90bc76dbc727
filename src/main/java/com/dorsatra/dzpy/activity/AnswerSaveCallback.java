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
        onAnswerSaved((ParseException) throwable);
    }

    /**
     * The label shows talkCount plus one before increment, so it matches the new count without
     * waiting for the save: 4 becomes 5人回答.
     */
    public void onAnswerSaved(ParseException e) {

        if (e == null) {
            parent.activity.answerCountText.setText(AnswerDetailActivity.question.getInt("talkCount") + 1 + "人回答");
            AnswerDetailActivity.question.increment("talkCount");
            AnswerDetailActivity.question.saveInBackground();
            // Reads replyEdit before it is cleared below; clearing earlier would send an empty
            // message.
            ParseMessage.registerMessage(AnswerDetailActivity.question.getUser(), parent.activity.replyEdit.getText().toString(), AnswerDetailActivity.question.getObjectId(), "questionAnswer", "");
            if (parent.activity.emptyView != null) {
                parent.activity.emptyView.setVisibility(View.GONE);
            }
            parent.activity.answerAdapter.addAnswer(answer);
            parent.activity.answerAdapter.refresh();
            parent.activity.replyEdit.setText("");
            // Answering also follows the question when not already followed. On failure replyEdit
            // keeps its text.
            if (!parent.activity.isFollowed) {
                FollowHelper.follow(AnswerDetailActivity.question, new CollectStateUpdateCallback(this));
            }
        } else {
            parent.activity.showToast("操作失败,请重试");
        }
    }
}
