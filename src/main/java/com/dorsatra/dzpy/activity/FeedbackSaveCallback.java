/*
 * Forwards the save result for a feedback record to onFeedbackSaved, keeping the count callback
 * that started the save.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class FeedbackSaveCallback implements SaveCallback {
    private final FeedbackCountCallback parent;

    FeedbackSaveCallback(FeedbackCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException throwable) {
        onFeedbackSaved(throwable);
    }

    public void onFeedbackSaved(ParseException e) {

    }
}
