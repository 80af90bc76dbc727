/*
 * Keeps the price rating in step with its bar: each change stores the score as a whole number in
 * priceScore and shows it with the 分 suffix.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateFifthRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateFifthRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 3.5 is stored and shown as 3.
        activity.priceScore = (int) score;
        activity.priceText.setText(((int) score) + "分");
    }
}
