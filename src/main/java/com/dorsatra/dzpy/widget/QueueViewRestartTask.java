package com.dorsatra.dzpy.widget;

import android.support.v4.view.ViewCompat;

/**
 * Restarts the listener's animator after the pause, continuing the loop while the view is in a
 * window.
 */
class QueueViewRestartTask implements Runnable {

  final QueueViewAnimationEndListener owner;

  QueueViewRestartTask(QueueViewAnimationEndListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (ViewCompat.isAttachedToWindow(this.owner.view)) {
      this.owner.animator.start();
    }
  }

}
