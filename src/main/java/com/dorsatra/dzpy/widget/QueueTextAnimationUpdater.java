/*
 * Shifts both ticker TextViews up by the animated value, starting from the offsets that
 * QueueTextAnimationEndListener set for the current phase.
 */
package com.dorsatra.dzpy.widget;

import android.animation.ValueAnimator;

class QueueTextAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

  final QueueTextView view;

  QueueTextAnimationUpdater(QueueTextView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    if (this.view.enabled) {
      this.view.firstView.setTranslationY(-1 * value);
      this.view.secondView.setTranslationY(-1 * value);
    } else {
      // In this phase firstView starts one line below and secondView one line above; with
      // lineHeight 40 and value 10, they sit at 30 and -50.
      this.view.firstView.setTranslationY(this.view.lineHeight - 1 * value);
      this.view.secondView.setTranslationY(-this.view.lineHeight - 1 * value);
    }
  }

}
