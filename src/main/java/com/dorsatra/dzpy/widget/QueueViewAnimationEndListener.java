/*
 * Adapter-backed counterpart of the text ticker step. After each scroll it flips autoPlay,
 * advances currentIndex and rebinds one child view to the next adapter item. It then posts a
 * QueueViewRestartTask one second later, which restarts the animator only while the view is
 * attached to a window.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.widget.BaseAdapter;

class QueueViewAnimationEndListener extends AnimatorListenerAdapter {

    final QueueView view;
    final BaseAdapter adapter;
    final ValueAnimator animator;

    QueueViewAnimationEndListener(QueueView view, BaseAdapter adapter, ValueAnimator animator) {
      this.view = view;
      this.adapter = adapter;
      this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);

      this.view.autoPlay = !this.view.autoPlay;
      this.view.currentIndex += 1;
      // Looks one item ahead: with 4 items, currentIndex 3 loads item 0. An adapter count of 0
      // makes the modulo throw ArithmeticException.
      int index = (this.view.currentIndex + 1) % this.adapter.getCount();
      if (this.view.autoPlay) {
        this.view.firstView.setTranslationY(0);
        // The returned view replaces the field because getView may return a different view from
        // the one passed in for reuse.
        this.view.secondView = this.adapter.getView(index, this.view.secondView, null);
        this.view.secondView.setTranslationY(0);
      } else {
        this.view.secondView.setTranslationY(-this.view.measuredHeight);
        this.view.firstView = this.adapter.getView(index, this.view.firstView, null);
        this.view.firstView.setTranslationY(this.view.measuredHeight);
      }

      new Handler().postDelayed(new QueueViewRestartTask(this), 1000);
    }

  }
