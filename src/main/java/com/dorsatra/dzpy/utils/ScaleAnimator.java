/*
 * Pulses a view by running scaleX and scaleY together through the same 14 keyframes: from half
 * size up to 1.3, then back to 1. Keyframes are evenly spaced, so 1300 ms gives 100 ms per step.
 */
package com.dorsatra.dzpy.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimator {

  public static void animateScalePulse(View view, int milliseconds) {
    float[] arrays = {0.5f, 0.6F, 0.7f, 0.8F, 0.9F, 1, 1.1f, 1.2f, 1.3f,
        1.25f, 1.2f, 1.15f, 1.1f, 1f};
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "scaleX", arrays);
    ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "scaleY", arrays);
    animatorSet.playTogether(xAnimator, yAnimator);
    animatorSet.setDuration(milliseconds);
    animatorSet.start();
  }

}
