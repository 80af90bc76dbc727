/*
 * Counts down the register screen's send-code wait, one second per message. It uses the activity's
 * countdownSeconds as the shared counter and keeps the button disabled, showing the seconds left.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    // Called once a second; re-enables the button when the countdown reaches zero.
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.countdownSeconds--;
        // From 60, the first message shows 59 seconds and the sixtieth reaches 0, which restores
        // the label, stops the timer and resets the counter to 60 for the next send.
        if (this.activity.countdownSeconds == 0) {
            this.activity.countdownSeconds = 60;
            this.activity.sendCodeButton.setText("获取验证码");
            this.activity.sendCodeButton.setEnabled(true);
            this.activity.countdownTimer.cancel();
        } else {
            this.activity.sendCodeButton.setEnabled(false);
            this.activity.sendCodeButton.setText("还剩" + this.activity.countdownSeconds + "秒");
        }

    }
}
