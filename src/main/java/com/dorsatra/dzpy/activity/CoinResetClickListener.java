/*
 * Clears the chosen reward: categoryId goes back to 0, and symptomTip returns to its prompt title
 * with its cancel control hidden.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CoinResetClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    CoinResetClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.symptomTip.setTitle("选择悬赏值");
        activity.symptomTip.setCancelVisible(false);
        activity.categoryId = 0;
    }
}
