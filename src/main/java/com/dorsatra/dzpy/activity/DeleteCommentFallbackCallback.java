/*
 * Final step of the fallback delete chain. Once the server has deleted the answer, the row leaves
 * the list and the adapter, and the question's talkCount is lowered by one. Errors change nothing.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class DeleteCommentFallbackCallback implements DeleteCallback {
    final DeleteCommentFallbackFetchCallback parent;

    DeleteCommentFallbackCallback(DeleteCommentFallbackFetchCallback d) {
        parent = d;
    }

    @Override
    public void done(ParseException t) {
        onFallbackDeleted(t);
    }

    public void onFallbackDeleted(ParseException parseException) {
        if (parseException == null) {
            // The label is written before the count check and from the unchanged count. For
            // example, a count of 5 shows 4人回答, and the saved value then drops to 4.
            parent.parent.parent.adapter.activity.talkCountView.setText(AnswerDetailActivity.currentQuestion.getInt("talkCount") - 1 + "人回答");
            parent.parent.parent.adapter.activity.answers.remove(parent.parent.parent.answer);
            parent.parent.parent.adapter.activity.adapter.notifyItemRemoved(parent.parent.parent.holder.getAdapterPosition());
            if (AnswerDetailActivity.currentQuestion.getInt("talkCount") > 0) {
                AnswerDetailActivity.currentQuestion.increment("talkCount", -1);
                AnswerDetailActivity.currentQuestion.saveInBackground();
            }
        }
    }
}
