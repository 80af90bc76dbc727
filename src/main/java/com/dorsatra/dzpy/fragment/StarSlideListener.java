/*
 * Drives the per-star reveal from each X slide's lifecycle. A front star becomes visible when its
 * slide starts and its back star when the slide ends. The end of the fifth slide shows the score
 * text and starts the scale pulse.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

class StarSlideListener implements Animator.AnimatorListener {
   final StarRatingFrag fragment;
   final int index;

   StarSlideListener(StarRatingFrag fragment, int index) {
      this.fragment = fragment;
      this.index = index;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      // Without this, the front star would stay at its layout visibility while it moves.
      this.fragment.frontRatingBars[this.index].setVisibility(View.VISIBLE);
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // The back star appears only after the front star has finished sliding.
      this.fragment.backRatingBars[this.index].setVisibility(View.VISIBLE);
      // Index 4 is the last slide in the AnimatorSet chain, so the pulse starts once, after all
      // five stars are in place.
      if (this.index == 4) {
         this.fragment.scoreText.setVisibility(View.VISIBLE);
         this.fragment.scoreText.setText("药品评分:" + this.fragment.score + "分");
         // Overshoots to 1.4 and settles at 1.0 over 500 ms. ScorePulseListener then explodes and
         // fills the stars.
         ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{0.7F, 1.4F, 1.0F});
         scaleAnimator.addUpdateListener(new ScorePulseUpdateListener(this));
         scaleAnimator.addListener(new ScorePulseListener(this));
         scaleAnimator.setDuration(500L);
         scaleAnimator.start();
      }

   }

   @Override
   public void onAnimationCancel(Animator animation) {
   }
}
