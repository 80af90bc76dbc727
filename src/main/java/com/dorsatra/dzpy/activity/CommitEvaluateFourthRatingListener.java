/*
 * Keeps the use rating in step with its bar: each change stores the score as a whole number in
 * useScore and shows it with the 分 suffix.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateFourthRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateFourthRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 2.5 is stored and shown as 2.
        activity.useScore = (int) score;
        activity.useText.setText(((int) score) + "分");
    }
}
