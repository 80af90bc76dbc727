/*
 * Moves only the front star at one index along X each frame; the back star keeps its layout X.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.ValueAnimator;

class StarSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final StarRatingFrag fragment;
   final int index;

   StarSlideUpdateListener(StarRatingFrag fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      this.fragment.frontRatingBars[this.index].setX(((Float)animation
              .getAnimatedValue()).floatValue());
   }
}
