/*
 * Moves the guide's start button horizontally to each animated value. The animator must emit Float
 * values or the cast throws.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;

class GuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final GuidePagerActivity activity;

    GuideAnimatorListener(GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.startButton.setX((Float) animation.getAnimatedValue());
    }
}
