package com.dorsatra.dzpy.activity;

import java.util.TimerTask;

class ForgetPwdCountdownTask extends TimerTask {

    final CodeSendCallback parent;

    ForgetPwdCountdownTask(CodeSendCallback parent) {
        this.parent = parent;
    }

    /**
     * Runs on the Timer thread, so each tick only posts message 1 (the one the handler waits for).
     */
    @Override
    public void run() {
        parent.activity.handler.sendEmptyMessage(1);
    }
}
