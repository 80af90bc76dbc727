/*
 * Runs the send-code countdown on the change-phone screen, using the activity's countdownSeconds
 * as the shared counter and countdownTimer as the source of ticks.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the once-per-second ticks from ChangePhoneCountdownTask and updates the send-code text on the
 * handler's thread.
 */
class CountdownHandler extends Handler {
    final ChangePhoneActivity activity;

    CountdownHandler(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // One is subtracted before the check, so starting from 60 the first tick shows 59 and the
        // sixtieth tick reaches 0.
        this.activity.countdownSeconds = this.activity.countdownSeconds - 1;
        if (this.activity.countdownSeconds == 0) {
            // The counter is reset to 60 for the next request, the button is re-enabled, and the
            // timer is cancelled to stop the ticks.
            this.activity.countdownSeconds = 60;
            this.activity.sendCodeText.setText("获取验证码");
            this.activity.sendCodeText.setEnabled(true);
            this.activity.countdownTimer.cancel();
        } else {
            this.activity.sendCodeText.setEnabled(false);
            this.activity.sendCodeText.setText("还剩" + this.activity.countdownSeconds + "秒");
        }

    }
}
