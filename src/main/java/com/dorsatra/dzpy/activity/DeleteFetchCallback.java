/*
 * Checks the freshly fetched question before deleting. The row's answer is deleted unless the
 * server marks it as accepted. In that case the user is told it cannot be deleted, and the list
 * restarts from page 0.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class DeleteFetchCallback implements GetCallback<ParseObject> {
    final DeleteConfirmListener parent;

    DeleteFetchCallback(DeleteConfirmListener c) {
        parent = c;
    }

    @Override
    public void done(ParseObject result, ParseException t) {
        onAnswerFetched(result, t);
    }

    public void onAnswerFetched(ParseObject answer, ParseException exception) {
        if (exception == null) {
            if (answer.getParseObject("acceptAnswer") == null || !answer.getParseObject("acceptAnswer").getObjectId().equals(parent.parent.answer.getObjectId())) {
                parent.parent.answer.deleteInBackground(new CommentDeleteCallback(this));
            } else {
                parent.parent.adapter.activity.showCenterToast("评论已被采纳,无法删除");
                // Setting pageNum to 0 before loadAnswers makes AnswerListCallback clear the list
                // and rebuild it with the current acceptance state.
                parent.parent.adapter.activity.pageNum = 0;
                parent.parent.adapter.activity.loadAnswers();
            }
        } else {
            parent.parent.adapter.activity.showCenterToast(exception.getMessage());
        }
    }
}
