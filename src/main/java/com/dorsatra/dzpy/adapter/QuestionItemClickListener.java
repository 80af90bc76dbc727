/*
 * Opens the answer detail screen for a question when its whole row is tapped; QuestionListAdapter
 * sets it on each row view.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class QuestionItemClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionItemClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public void onClick(View v) {
        AnswerDetailActivity.start(adapter.context, item);
    }
}
