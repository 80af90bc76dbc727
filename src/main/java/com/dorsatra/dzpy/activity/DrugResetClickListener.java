/*
 * Clears the chosen drug: drugId becomes empty, which makes QuestionBuilderFunc skip setDrug, and
 * drugTip returns to its prompt.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class DrugResetClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    DrugResetClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drugTip.setTitle("选择药品");
        activity.drugTip.setCancelVisible(false);
        activity.drugId = "";
    }
}
