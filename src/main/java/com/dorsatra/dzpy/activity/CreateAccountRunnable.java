/*
 * Runs on a worker thread: it registers a chat account with the user id passed as both arguments
 * and then logs in again. If registration throws, it still retries login while the shared attempt
 * counter is at most 2.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMClient;

class CreateAccountRunnable implements Runnable {
    final ChatLoginCallback callback;

    CreateAccountRunnable(ChatLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().createAccount(callback.userId, callback.userId);
            callback.activity.loginChat(callback.userId);
            callback.activity.loginAttempts++;
        } catch (com.hyphenate.exceptions.HyphenateException e) {
            e.printStackTrace();
            if (callback.activity.loginAttempts <= 2) {
                callback.activity.loginChat(callback.userId);
                callback.activity.loginAttempts++;
            }
        }
    }
}
