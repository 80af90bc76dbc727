/*
 * Animates the image strip over 800 ms from the selected slot's offset to endScroll, with both
 * ends shifted back by two image widths.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;

class ErrorReportScrollRunnable implements Runnable {
    final ErrorReportActivity activity;
    final int endScroll;

    ErrorReportScrollRunnable(ErrorReportActivity activity, int endScroll) {
        super();
        this.activity = activity;
        this.endScroll = endScroll;
    }

    @Override
    public void run() {
        // With imageSize 100, selectedPosition 3 and endScroll 500, the animation runs from 100 to
        // 300.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.activity.selectedPosition * this.activity.imageSize - this.activity.imageSize * 2, this.endScroll - this.activity.imageSize * 2});
        animator.addUpdateListener(new ErrorReportScrollListener(this));
        animator.setDuration(800L).start();
    }
}
