/*
 * Runnable that restarts the ticker's animator; QueueTextAnimationEndListener posts it after a
 * one-second pause.
 */
package com.dorsatra.dzpy.widget;

class QueueTextRestartTask implements Runnable {

  final QueueTextAnimationEndListener owner;

  QueueTextRestartTask(QueueTextAnimationEndListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.view.animator.start();
  }

}
