/*
 * Opens the answer detail screen for a question through startFromAnswerCount; QuestionListAdapter
 * attaches it to the answer count area of each row.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class QuestionDetailClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionDetailClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public void onClick(View v) {
        AnswerDetailActivity.startFromAnswerCount(adapter.context, item);
    }
}
