/*
 * Drops one front star and its back star to the same Y on every frame, so the pair falls together
 * from 0 to targetY.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.ValueAnimator;

class StarDropUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final StarRatingFrag fragment;
   final int index;

   StarDropUpdateListener(StarRatingFrag fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      // The cast holds because startAnimations gives this animator float values.
      this.fragment.frontRatingBars[this.index].setY(((Float)animation.getAnimatedValue()).floatValue());
      this.fragment.backRatingBars[this.index].setY(((Float)animation.getAnimatedValue()).floatValue());
   }
}
