/*
 * Click handler for one question row. It opens AnswerDetailActivity for the captured question,
 * using the fragment's context reached through the adapter.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class MyAskClickListener implements View.OnClickListener {

    final QuestionItem item;
    final MyAskAdapter adapter;

    MyAskClickListener(MyAskAdapter adapter, QuestionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AnswerDetailActivity.start(adapter.fragment.context, item);
    }
}
