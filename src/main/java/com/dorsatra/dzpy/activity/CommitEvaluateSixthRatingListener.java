/*
 * Keeps the side-effect rating in step with its bar: each change stores the score as a whole
 * number in sideEffect and shows it in effectText.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateSixthRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateSixthRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 3.5 is stored and shown as 3.
        activity.sideEffect = (int) score;
        activity.effectText.setText(((int) score) + "分");
    }
}
