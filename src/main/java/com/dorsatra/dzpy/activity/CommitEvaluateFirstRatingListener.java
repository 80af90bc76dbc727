/*
 * Keeps the cure rating in step with its bar: each change stores the score as a whole number in
 * cureScore and shows it with the 分 suffix.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateFirstRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateFirstRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 4.5 is stored and shown as 4.
        activity.cureScore = (int) score;
        activity.cureText.setText(((int) score) + "分");
    }
}
