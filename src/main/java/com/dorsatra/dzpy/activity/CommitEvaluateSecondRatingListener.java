/*
 * Keeps the package rating in step with its bar: each change stores the score as a whole number in
 * packageScore and shows it with the 分 suffix.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateSecondRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateSecondRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 1.5 is stored and shown as 1.
        activity.packageScore = (int) score;
        activity.packageText.setText(((int) score) + "分");
    }
}
