/*
 * Handles the chat login result for one user: success is moved to the UI thread through a
 * runnable, a missing-account error starts account creation on a new thread, and other errors
 * retry through the activity until the attempt limit is reached.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.EMCallBack;
import com.dorsatra.dzpy.utils.LogUtils;

class ChatLoginCallback implements EMCallBack {
    final WelcomeActivity activity;
    final String userId;

    ChatLoginCallback(WelcomeActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ChatLoginSuccessRunnable(this));
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {
        // 204: create the chat account first, then log in again
        if (i == 204) {
            new Thread(new CreateAccountRunnable(this)).start();
        } else {
            // loginAttempts lives on the activity and is also raised by account creation; once it
            // exceeds 2, the error is logged and reported instead of retried.
            if (activity.loginAttempts <= 2) {
                activity.loginAttempts++;
                activity.loginChat(userId);
            } else {
                LogUtils.logMessage("-->" + s + i);
                activity.checkChatLog(userId, s, i);
            }
        }
    }
}
