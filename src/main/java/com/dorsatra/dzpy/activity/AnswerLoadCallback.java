/*
 * Runs after an answer object is fetched: on success it redraws the detail screen's answer list,
 * and on error it does nothing.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * 回答数据加载后的联动逻辑
 */
class AnswerLoadCallback implements GetCallback<ParseObject> {
    final AnswerDetailActivity activity;

    AnswerLoadCallback(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void done(ParseObject t, ParseException throwable) {
        onAnswerLoaded(t, throwable);
    }

    public void onAnswerLoaded(ParseObject obj, ParseException e) {
        if (e == null) {
            // The adapter may not exist yet when the fetch returns, so it is checked for null
            // first.
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }

    }
}
