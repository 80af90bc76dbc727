/*
 * Decides, using the freshly fetched question, whether the row's answer may be deleted. Any answer
 * other than the accepted one is deleted in the background. The accepted one is refused with a
 * toast, and the list is reloaded from page 0.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class DeleteCommentFallbackFetchCallback implements GetCallback<ParseObject> {
    final DeleteCommentFallbackConfirmListener parent;

    DeleteCommentFallbackFetchCallback(DeleteCommentFallbackConfirmListener c) {
        parent = c;
    }

    @Override
    public void done(ParseObject result, ParseException t) {
        onCommentFetched(result, t);
    }

    public void onCommentFetched(ParseObject answer, ParseException exception) {
        if (exception == null) {
            // The parameter named answer is the fetched question. The check uses the server's
            // acceptAnswer, which may have changed after the row was bound.
            if (answer.getParseObject("acceptAnswer") == null || !answer.getParseObject("acceptAnswer").getObjectId().equals(parent.parent.answer.getObjectId())) {
                parent.parent.answer.deleteInBackground(new DeleteCommentFallbackCallback(this));
            } else {
                parent.parent.adapter.activity.showCenterToast("评论已被采纳,无法删除");
                parent.parent.adapter.activity.pageNum = 0;
                parent.parent.adapter.activity.loadAnswers();
            }
        } else {
            // A fetch error shows the exception's message and deletes nothing.
            parent.parent.adapter.activity.showCenterToast(exception.getMessage());
        }
    }
}
