/*
 * Copies each value of the 0.7 to 1.4 to 1.0 pulse animator onto scoreText's X and Y scale, so the
 * text grows and settles uniformly.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.ValueAnimator;

class ScorePulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final StarSlideListener owner;

   ScorePulseUpdateListener(StarSlideListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      this.owner.fragment.scoreText.setScaleX(((Float)animation.getAnimatedValue()).floatValue());
      this.owner.fragment.scoreText.setScaleY(((Float)animation.getAnimatedValue()).floatValue());
   }
}
