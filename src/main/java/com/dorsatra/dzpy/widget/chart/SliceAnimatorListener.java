/*
 * Feeds one animator's value, going from 0 to 1, into the progress of the slice at index, then
 * redraws so that its wedge grows.
 */
package com.dorsatra.dzpy.widget.chart;

import android.animation.ValueAnimator;

/**
 * 设置进度并重绘
 *
 */
class SliceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ChartView chart;
    final int index;

    SliceAnimatorListener(ChartView chart, int index) {
        this.chart = chart;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        chart.data.get(index).setProgress(((Float) animator.getAnimatedValue()).floatValue());
        chart.invalidate();
    }
}
