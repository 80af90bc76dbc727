/*
 * Opens the drug detail screen for the drug linked to the current question, casting its drug
 * pointer to DrugItem.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;

class DrugClickListener implements View.OnClickListener {
    final AnswerDetailActivity activity;

    DrugClickListener(AnswerDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DrugDetailActivity.launch(activity.getActivity(), (DrugItem) AnswerDetailActivity.currentQuestion.getParseObject("drug"));

    }
}
