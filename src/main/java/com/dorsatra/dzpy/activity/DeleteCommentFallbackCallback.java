package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

/**
 * After a successful delete, updates the count label, removes the row and lowers talkCount.
 */
class DeleteCommentFallbackCallback implements DeleteCallback {
    final DeleteCommentFallbackFetchCallback parent;

    DeleteCommentFallbackCallback(DeleteCommentFallbackFetchCallback d) {
        parent = d;
    }

    @Override
    public void done(ParseException t) {
        onFallbackDeleted((ParseException) t);
    }

    public void onFallbackDeleted(ParseException parseException) {
        if (parseException == null) {
            // The label uses talkCount minus one before the stored count changes. For example, 5
            // shows "4人回答".
            parent.parent.parent.adapter.activity.countText.setText(AnswerDetailActivity.answer.getInt("talkCount") - 1 + "人回答");
            parent.parent.parent.adapter.activity.comments.remove(parent.parent.parent.answer);
            parent.parent.parent.adapter.activity.adapter.notifyRemoved(parent.parent.parent.holder.getItemPosition());
            // The stored count is decremented only when above zero.
            if (AnswerDetailActivity.answer.getInt("talkCount") > 0) {
                AnswerDetailActivity.answer.increment("talkCount", -1);
                AnswerDetailActivity.answer.saveInBackground();
            }
        }
    }
}
