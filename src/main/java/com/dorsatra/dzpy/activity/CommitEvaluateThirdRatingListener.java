/*
 * Keeps the purchase rating in step with its bar: each change stores the score as a whole number
 * in buyScore and shows it with the 分 suffix.
 */
package com.dorsatra.dzpy.activity;

import android.widget.RatingBar;

class CommitEvaluateThirdRatingListener implements RatingBar.OnRatingBarChangeListener {
    final CommitEvaluateActivity activity;

    CommitEvaluateThirdRatingListener(CommitEvaluateActivity commitEvaluateActivity) {
        activity = commitEvaluateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float score, boolean fromUser) {
        // The cast truncates, so a half-star value such as 4.5 is stored and shown as 4.
        activity.buyScore = (int) score;
        activity.buyText.setText(((int) score) + "分");
    }
}
