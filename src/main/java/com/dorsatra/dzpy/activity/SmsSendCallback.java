/*
 * Handles the SMS code request for the change-phone screen. On success it toasts the returned text
 * and starts the countdown; on failure it logs the result with the error and toasts a retry
 * message.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Timer;

class SmsSendCallback implements FunctionCallback<String> {
    final ChangePhoneActivity activity;

    SmsSendCallback(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String result, ParseException e) {
        this.handleSendResult(result, e);
    }

    public void handleSendResult(String result, ParseException e) {
        if (e == null) {
            // The toast text is the function's result string as returned.
            this.activity.showToast(result);
            // A new Timer runs ChangePhoneCountdownTask immediately and then every second. CountdownHandler
            // cancels it when the count reaches 0.
            this.activity.countdownTimer = new Timer();
            this.activity.countdownTimer.schedule(new ChangePhoneCountdownTask(this), 0L, 1000L);
        } else {
            LogUtils.logError("jiang", result + "..." + e.getLocalizedMessage());
            this.activity.showToast("失败请重试!");
        }

    }
}
