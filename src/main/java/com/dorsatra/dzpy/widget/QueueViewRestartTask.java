package com.dorsatra.dzpy.widget;

/**
 * Restarts the listener's animator after the pause, continuing the loop.
 */
class QueueViewRestartTask implements Runnable {

  final QueueViewAnimationEndListener owner;

  QueueViewRestartTask(QueueViewAnimationEndListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.animator.start();
  }

}
