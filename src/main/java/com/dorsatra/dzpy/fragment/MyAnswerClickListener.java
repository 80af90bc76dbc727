/*
 * Click handler for one answer row. It opens AnswerDetailActivity for the question captured at
 * bind time, using the fragment's context reached through the adapter.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class MyAnswerClickListener implements View.OnClickListener {

    final QuestionItem item;
    final MyAnswerAdapter adapter;

    MyAnswerClickListener(MyAnswerAdapter adapter, QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AnswerDetailActivity.start(adapter.fragment.context, item);
    }
}
