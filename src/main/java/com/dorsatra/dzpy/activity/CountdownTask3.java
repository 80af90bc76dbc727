package com.dorsatra.dzpy.activity;

import java.util.TimerTask;

class CountdownTask3 extends TimerTask {

    final CodeSendCallback parent;

    CountdownTask3(CodeSendCallback parent) {
        this.parent = parent;
    }

    /**
     * Runs on the Timer thread, so each tick only posts message 0 to the handler.
     */
    @Override
    public void run() {
        parent.activity.handler.sendEmptyMessage(0);
    }
}
