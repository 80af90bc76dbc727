/*
 * Drives repeated scroll steps: a java.util.Timer runs a ScrollTimerTask at a fixed period, and
 * each run posts a message to the given Handler.
 */
package com.dorsatra.dzpy.widget;

import android.os.Handler;

import java.util.Timer;

class ScrollTimer {

  final ScrollViewContainer container;
  private Timer timer;
  private ScrollTimerTask task;
  private Handler handler;


  public ScrollTimer(ScrollViewContainer container, Handler handler) {
    this.container = container;
    this.handler = handler;
    timer = new Timer();
  }

  public void start(long delay) {
    if (task != null) {
      task.cancel();
      task = null;
    }
    // A TimerTask cannot be scheduled twice, so each start cancels the old task and creates a new
    // one; the first run happens immediately.
    task = new ScrollTimerTask(this, handler);
    timer.schedule(task, 0, delay);
  }

  public void stop() {
    if (task != null) {
      task.cancel();
      task = null;
    }
  }
}
