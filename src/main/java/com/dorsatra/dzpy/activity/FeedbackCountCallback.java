/*
 * Files a chat-login failure report. When a count query returns at most 1, it builds a feedback
 * record that ties the user, device, app version and OS level to the chat error text and code,
 * then saves it in the background.
 */
package com.dorsatra.dzpy.activity;

import android.os.Build;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class FeedbackCountCallback implements CountCallback {
    final WelcomeActivity activity;
    final String userId;
    final String chatLog;
    final int code;

    FeedbackCountCallback(WelcomeActivity activity, String userId, String chatLog, int code) {
        this.activity = activity;
        this.userId = userId;
        this.chatLog = chatLog;
        this.code = code;
    }

    @Override
    public void done(int count, ParseException parseException) {
        // A new report goes through only when there are 0 or 1 matching records; from 2 on,
        // nothing is saved.
        if (count <= 1) {
            ParseObject feedback = new ParseObject("PYFeedBack");
            feedback.put("user", ParseObject.createWithoutData("_User", userId));
            feedback.put("deviceName", Build.DEVICE);
            feedback.put("deviceType", "android");
            feedback.put("type", 9);
            // Example: log "timeout" with code 2 becomes "chat_log:timeoutcode=2", with no
            // separator before "code".
            feedback.put("content", "chat_log:" + chatLog + "code=" + code);
            feedback.put("user", ParseObject.createWithoutData("_User", userId));
            feedback.put("appVersion", CommonUtils.getVersionName(PinApplication.getInstance()));
            feedback.put("systemVersion", Build.VERSION.SDK_INT + "");
            feedback.saveInBackground(new FeedbackSaveCallback(this));
        }
    }
}
