/*
 * Sends one chat-login error report to the PYFeedBack class once the count of earlier reports is
 * known: the row carries the user pointer, device, app and system versions and the failure text,
 * and its save result is handled by LoginFeedbackSaveCallback.
 */
package com.dorsatra.dzpy.activity;

import android.os.Build;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class LoginFeedbackCountCallback implements CountCallback {
    final LoginActivity activity;
    final String userId;
    final String content;
    final int errorCode;

    LoginFeedbackCountCallback(LoginActivity activity, String userId, String content, int errorCode) {
        this.activity = activity;
        this.userId = userId;
        this.content = content;
        this.errorCode = errorCode;
    }

    @Override
    public void done(int total, ParseException e) {
        // Only total decides: 0 or 1 sends a row, 2 or more sends nothing.
        if (total <= 1) {
            // 把错误信息发给服务器
            ParseObject feedback = new ParseObject("PYFeedBack");
            feedback.put("user", ParseObject.createWithoutData("_User", userId));
            feedback.put("deviceName", android.os.Build.DEVICE);
            feedback.put("deviceType", "android");
            feedback.put("type", 9);
            // For content "timeout" and errorCode 204 this stores "chat_log:timeoutcode=204", with
            // no separator before "code".
            feedback.put("content", "chat_log:" + content + "code=" + errorCode);
            feedback.put("user", ParseObject.createWithoutData("_User", userId));
            feedback.put("appVersion", CommonUtils.getVersionName(PinApplication.getInstance()));
            feedback.put("systemVersion", android.os.Build.VERSION.SDK_INT + "");
            feedback.saveInBackground(new LoginFeedbackSaveCallback(this));
        }
    }
}
