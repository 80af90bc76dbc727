package com.dorsatra.dzpy.fragment;

import android.animation.ValueAnimator;

/**
 * Scales the score text in X and Y by the same factor, keeping its proportions through 0.7, 1.4,
 * 1.0.
 */
class StarRatingFrag$3$1 implements ValueAnimator.AnimatorUpdateListener {
   final StarRatingFrag$3 owner;

   StarRatingFrag$3$1(StarRatingFrag$3 owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      this.owner.fragment.scoreText.setScaleX(((Float)animation.getAnimatedValue()).floatValue());
      this.owner.fragment.scoreText.setScaleY(((Float)animation.getAnimatedValue()).floatValue());
   }
}
