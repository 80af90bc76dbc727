/*
 * Opens the drug detail screen for a question's linked drug when the drug label is tapped.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.QuestionItem;

class QuestionDrugClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final QuestionItem item;

    QuestionDrugClickListener(QuestionListAdapter questionListAdapter, QuestionItem questionItem) {
        this.adapter = questionListAdapter;
        this.item = questionItem;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity and the drug object a DrugItem for these casts
        // to succeed.
        DrugDetailActivity.launch((Activity)adapter.context,
            (DrugItem) item.getParseObject("drug"));
    }
}
