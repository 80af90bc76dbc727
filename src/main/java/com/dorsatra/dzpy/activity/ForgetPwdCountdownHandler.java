/*
 * Drives the resend-code countdown on sendCodeText. Each message decrements countdown and shows
 * the remaining count with the text disabled. At zero it resets countdown to 60, restores the
 * original label, re-enables the text and cancels the timer.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.os.Message;

class ForgetPwdCountdownHandler extends Handler {
    final ForgetPwdTwoActivity activity;

    ForgetPwdCountdownHandler(ForgetPwdTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.countdown--;
        // Example: starting from 60, fifty-nine messages show 59 down to 1, and the sixtieth
        // reaches 0 and resets.
        if (activity.countdown == 0) {
            activity.countdown = 60;
            activity.sendCodeText.setText("获取验证码");
            activity.sendCodeText.setEnabled(true);
            activity.timer.cancel();
            return;
        } else {
            activity.sendCodeText.setEnabled(false);
            activity.sendCodeText.setText((new StringBuilder()).append("还剩").append(activity.countdown).append("秒").toString());
        }
    }
}
