/*
 * Runs on the Timer's background thread and only sends an empty message, so the actual scroll work
 * happens on the Handler's thread.
 */
package com.dorsatra.dzpy.widget;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {

  final ScrollTimer owner;
  private Handler handler;

  public ScrollTimerTask(ScrollTimer owner, Handler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public void run() {
    handler.obtainMessage().sendToTarget();
  }
}
