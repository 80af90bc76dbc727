/*
 * After a fling animation ends, snaps the owner's card view to the nearest card offset by starting
 * its scroller from the current scroll position.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardScrollAnimationEndListener extends AnimatorListenerAdapter {

    final CardScrollFlingListener owner;

    CardScrollAnimationEndListener(CardScrollFlingListener owner) {
      this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // An empty view has no card to snap to, so no snap is started.
      if (this.owner.view.getChildCount() == 0) {
        return;
      }
      if (this.owner.view.cardOffsets != null && this.owner.view.cardOffsets.length > 0) {
        int startX = this.owner.view.getScrollX();
        // The scroller moves by the difference; for example, scrollX 130 with a nearest offset of
        // 100 gives a delta of -30.
        this.owner.view.scroller.startScroll(startX, 0,
            this.owner.view.nearestCardOffset(startX) - startX, 0);
        this.owner.view.postInvalidate();
      }
    }

  }
