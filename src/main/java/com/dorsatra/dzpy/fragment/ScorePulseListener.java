/*
 * Ends the score pulse by cutting the star row down to the real score. Stars at index star and
 * above are exploded, the bar at the integer part gets partial progress, and then
 * PopRatingRunnable is posted to leave the screen 800 ms later.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.Animator;
import android.os.Handler;

class ScorePulseListener implements Animator.AnimatorListener {
   final StarSlideListener owner;

   ScorePulseListener(StarSlideListener owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationStart(Animator animation) {
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // For example, score "3.6" gives scoreInt 3 and scoreFloat about 0.6, so bar 3 is set to 60
      // of its 100 max; a non-numeric or null score makes Float.valueOf throw.
      float realScore = Float.valueOf(this.owner.fragment.score).floatValue();
      int scoreInt = (int) realScore;
      float scoreFloat = realScore - scoreInt;

      for (int i = 0; i < 5; ++i) {
         if (i >= this.owner.fragment.star) {
            this.owner.fragment.explosionField.explode(this.owner.fragment.frontRatingBars[i]);
         }
      }

      // A score of 5 or more would index past the fifth bar, so the partial fill is skipped and
      // all five stay full.
      if (scoreInt < 5) {
         this.owner.fragment.frontRatingBars[scoreInt].setProgress((int) (scoreFloat * 100.0F));
      }

      (new Handler()).postDelayed(new PopRatingRunnable(this), 800L);
   }

   @Override
   public void onAnimationCancel(Animator animation) {
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }
}
