/*
 * Timer task that on each run sends an empty message with what 0 to the change-phone activity's
 * countdownHandler, reached through the SmsSendCallback.
 */
package com.dorsatra.dzpy.activity;

import java.util.TimerTask;

class ChangePhoneCountdownTask extends TimerTask {
    final SmsSendCallback callback;

    ChangePhoneCountdownTask(SmsSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.countdownHandler.sendEmptyMessage(0);
    }
}
