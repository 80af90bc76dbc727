/*
 * Timer task whose only work is sending an empty message with code 0 to the register activity's
 * handler; SendCodeCallback schedules it.
 */
package com.dorsatra.dzpy.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SendCodeCallback parent;

    CountdownTask(SendCodeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.handler.sendEmptyMessage(0);
    }
}
