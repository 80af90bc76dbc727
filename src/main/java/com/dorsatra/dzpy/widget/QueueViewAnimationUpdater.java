/*
 * Moves both queue child views up by the animated value. They start from zero in the autoPlay
 * phase, or from plus or minus measuredHeight otherwise, matching where
 * QueueViewAnimationEndListener left them.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;

class QueueViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final QueueView view;

    QueueViewAnimationUpdater(QueueView view) {
      this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      int value = (int)animation.getAnimatedValue();
      if (this.view.autoPlay) {
        this.view.firstView.setTranslationY(-1 * value);
        this.view.secondView.setTranslationY(-1 * value);
      } else {
        this.view.firstView.setTranslationY(this.view.measuredHeight - 1 * value);
        this.view.secondView.setTranslationY(-this.view.measuredHeight - 1 * value);
      }
    }

  }
