/*
 * Moves the owner's card view horizontally to each integer value from the fling animator, keeping
 * the vertical scroll at zero.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;

class CardScrollAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final CardScrollFlingListener owner;

    CardScrollAnimationUpdater(CardScrollFlingListener owner) {
      this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      int value = (Integer) animation.getAnimatedValue();
      this.owner.view.scrollTo(value, 0);
    }

  }
