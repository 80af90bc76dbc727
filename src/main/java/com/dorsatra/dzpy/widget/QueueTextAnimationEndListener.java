/*
 * Runs after each scroll step of a two-line text ticker. It flips the phase, repositions both
 * TextViews for the new phase and loads the next item into one of them. It then restarts the
 * animation one second later.
 */
package com.dorsatra.dzpy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import java.util.List;

class QueueTextAnimationEndListener extends AnimatorListenerAdapter {

    final QueueTextView view;
    final List items;

    QueueTextAnimationEndListener(QueueTextView view, List items) {
      this.view = view;
      this.items = items;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      // enabled alternates on every step, and lineCount chooses the item: with 3 items, lineCount
      // 4 loads items.get(1). An empty list makes the modulo throw ArithmeticException.
      this.view.enabled = !this.view.enabled;
      this.view.lineCount += 1;
      if (this.view.enabled) {
        this.view.firstView.setTranslationY(0);
        this.view.secondView.setTranslationY(0);
        this.view.secondView.setText((CharSequence) this.items.get(this.view.lineCount % this.items.size()));
      } else {
        this.view.firstView.setTranslationY(this.view.lineHeight);
        this.view.secondView.setTranslationY(-this.view.lineHeight);
        this.view.firstView.setText((CharSequence) this.items.get(this.view.lineCount % this.items.size()));
      }

      // new Handler() binds to the current thread's Looper, so the restart runs on the same thread
      // as these animation callbacks.
      new Handler().postDelayed(new QueueTextRestartTask(this), 1000);
    }

}
