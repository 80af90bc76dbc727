/*
 * Clears the chosen disease: valueId becomes 0, which QuestionBuilderFunc treats as no disease,
 * and valueTip returns to its prompt.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class IllResetClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    IllResetClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.valueTip.setTitle("选择疾病");
        activity.valueTip.setCancelVisible(false);
        activity.valueId = 0;
    }
}
