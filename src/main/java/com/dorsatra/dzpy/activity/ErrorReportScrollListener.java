/*
 * Scrolls ErrorReportActivity's image strip from an animator, moving imageScrollView to each
 * animated integer x value while y stays at 0.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;

class ErrorReportScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final ErrorReportScrollRunnable runnable;

    ErrorReportScrollListener(ErrorReportScrollRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.runnable.activity.imageScrollView.smoothScrollTo((Integer)animator.getAnimatedValue(), 0);
    }
}
