/*
 * Moves the switch's front rectangle to each animated value and fades it in step with its
 * position.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;

  class SlideSwitchAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SlideSwitch owner;

    SlideSwitchAnimationUpdater(SlideSwitch owner) {
      this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      this.owner.frontRectLeft = (int) animation.getAnimatedValue();
      // Alpha is proportional to position: with maxLeft 100 and frontRectLeft 40, alpha is 102; at
      // maxLeft it reaches 255.
      this.owner.alpha = (int) (255.0f * this.owner.frontRectLeft / this.owner.maxLeft);
      this.owner.invalidateView();
    }
  }
