/*
 * Handles the reply to the cloud function that sends a verification code on the forgot-password
 * screen. On success it shows the returned text and starts a once-per-second countdown on the
 * activity's handler. On failure it logs the error and asks the user to retry.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Timer;

/**
 * 验证码发送回调
 */
class CodeSendCallback implements FunctionCallback<String> {

    final ForgetPwdTwoActivity activity;

    CodeSendCallback(ForgetPwdTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(String object, ParseException e) {
        handleResult(object, e);
    }

    public void handleResult(String object, ParseException e) {
        if (e == null) {
            activity.showToast(object);
            activity.timer = new Timer();
            // A delay of 0 and a period of 1000 ms make the first tick run at once, then one each
            // second. A new Timer is assigned to the activity field on every successful send.
            activity.timer.schedule(new ForgetPwdCountdownTask(this), 0, 1000);
        } else {
            LogUtils.logError("mira", object + "..." + e.getLocalizedMessage());
            activity.showToast("失败请重试!");
        }
    }
}
