/*
 * Opens IllActivity for a question's linked illness, passing its illId in the "value" extra;
 * QuestionListAdapter attaches it only when the question has an ill object.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.model.QuestionItem;

class QuestionIllClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionIllClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, IllActivity.class);
        intent.putExtra("value", item.getParseObject("ill").getInt("illId"));
        adapter.context.startActivity(intent);
    }
}
