/*
 * Turns a horizontal fling into a ValueAnimator over scrollX. CardScrollAnimationUpdater applies
 * each frame, and CardScrollAnimationEndListener then snaps to the nearest card.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;

class CardScrollFlingListener extends GestureDetector.SimpleOnGestureListener {

    final CardScrollView view;

    CardScrollFlingListener(CardScrollView view) {
      this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
      int startX = this.view.getScrollX();
      // Both the target and the duration scale with velocity: velocityX -2000 gives endX = startX
      // + 200, reached in 50 ms.
      int endX = (int) (startX - velocityX / 10);
      ValueAnimator animatorX = ValueAnimator.ofInt(startX, endX);
      animatorX.addUpdateListener(new CardScrollAnimationUpdater(this));
      animatorX.setDuration((long) Math.abs(velocityX / 40));
      animatorX.addListener(new CardScrollAnimationEndListener(this));
      animatorX.start();
      // Returns true, so CardScrollView does not also snap on the release that ended the fling.
      return true;
    }
  }
