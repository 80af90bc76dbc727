/*
 * Receives the freshly fetched question. If the server has no accepted answer yet, this row's
 * answer is recorded as accepted and saved. Otherwise the server's accepted answer is copied into
 * the local question and the list is redrawn.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class AcceptFetchCallback implements GetCallback<ParseObject> {
    final AcceptConfirmListener parent;

    AcceptFetchCallback(AcceptConfirmListener a) {
        super();
        parent = a;
    }

    @Override
    public void done(ParseObject result, ParseException t) {
        onAcceptFetched(result, t);
    }

    public void onAcceptFetched(ParseObject answer, ParseException exception) {
        if (exception == null) {
            // The parameter named answer is the fetched question. The check reads the server copy,
            // so an answer accepted elsewhere is not overwritten. pendingDialog is not dismissed
            // on this path.
            if (answer.getParseObject("acceptAnswer") == null) {
                AnswerDetailActivity.currentQuestion.put("acceptAnswer", parent.parent.answer);
                AnswerDetailActivity.currentQuestion.saveInBackground(new AdoptAnswerCallback(this));
            } else {
                parent.parent.adapter.activity.pendingDialog.dismiss();
                AnswerDetailActivity.currentQuestion.put("acceptAnswer", answer.getParseObject("acceptAnswer"));
                parent.parent.adapter.notifyDataSetChanged();
            }
        } else {
            // When the fetch fails, the loading dialog closes and the user is asked to retry.
            // Nothing is saved.
            parent.parent.adapter.activity.pendingDialog.dismiss();
            parent.parent.adapter.activity.showToast("操作失败，请重试");
        }
    }
}
