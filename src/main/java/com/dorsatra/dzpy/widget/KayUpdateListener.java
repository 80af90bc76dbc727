/*
 * Moves a target view to each animated Y value. On API 11 and above it calls setY; on older
 * versions it shifts the view by the difference from its current top and invalidates the KayView.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

class KayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final KayView view;
    private View target;//活动目标View

    public KayUpdateListener(KayView view, View target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void
    onAnimationUpdate(ValueAnimator animation) {
        if (Build.VERSION.SDK_INT >= 11) {
            target.setY((Float) animation.getAnimatedValue()); // Build API >= 11
        } else {
            // A value of 120.7 with a top of 100 truncates to 120, so the view moves down by 20.
            int offset = ((Float) animation.getAnimatedValue()).intValue();
            int change = offset - target.getTop();
            target.offsetTopAndBottom(change);//立马修改topAndBottom值
            view.invalidate();
        }
    }
}
