/*
 * Handles the cloud function result for sending an SMS code. On success it shows a toast and
 * starts a new Timer on the activity that runs CountdownTask at once and then every 1000 ms. On
 * failure it logs the result with the error and shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Timer;

class SendCodeCallback implements FunctionCallback<String> {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String result, ParseException error) {
        this.onCodeSent(result, error);
    }

    public void onCodeSent(String result, ParseException error) {
        if (error == null) {
            this.activity.showToast("发送成功");
            // RegisterCountdownHandler cancels this timer through countdownTimer when the count
            // reaches zero.
            this.activity.countdownTimer = new Timer();
            this.activity.countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
        } else {
            LogUtils.logError("dev", result + "..." + error.getLocalizedMessage());
            this.activity.showToast("失败请重试!");
        }

    }
}
