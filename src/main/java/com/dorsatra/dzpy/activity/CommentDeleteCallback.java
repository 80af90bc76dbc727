/*
 * Final step of the delete chain that starts at DeleteCommentClickListener. After the server
 * deletes the answer, the row is removed from the activity's list and from the adapter, and the
 * question's talkCount is shown and saved one lower. A failed delete changes nothing.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class CommentDeleteCallback implements DeleteCallback {
    final DeleteFetchCallback parent;

    CommentDeleteCallback(DeleteFetchCallback d) {
        parent = d;
    }

    @Override
    public void done(ParseException t) {
        onCommentDeleted(t);
    }

    public void onCommentDeleted(ParseException parseException) {
        if (parseException == null) {
            parent.parent.parent.adapter.activity.answers.remove(parent.parent.parent.answer);
            parent.parent.parent.adapter.activity.adapter.notifyItemRemoved(parent.parent.parent.holder.getAdapterPosition());
            // The count is lowered only while it is positive, so it never goes below 0. For
            // example, 3 shows 2人回答 and saves 2.
            if (AnswerDetailActivity.currentQuestion.getInt("talkCount") > 0) {
                parent.parent.parent.adapter.activity.talkCountView.setText(AnswerDetailActivity.currentQuestion.getInt("talkCount") - 1 + "人回答");
                AnswerDetailActivity.currentQuestion.increment("talkCount", -1);
                AnswerDetailActivity.currentQuestion.saveInBackground();
            }
        }
    }
}
