/*
 * Creates a chat account using loginCallback.username as both username and password, then logs in
 * with it; each login try adds one to the activity's loginAttempts.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

class HxCreateAccountRunnable implements Runnable {
    final HxLoginCallback loginCallback;

    HxCreateAccountRunnable(HxLoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().createAccount(
                    loginCallback.username, loginCallback.username);
            loginCallback.activity.loginChat(loginCallback.username);
            loginCallback.activity.loginAttempts++;
        } catch (HyphenateException e) {
            e.printStackTrace();
            // After a throw, the login is still tried while loginAttempts is 2 or less; from 3 on
            // nothing more happens.
            if (loginCallback.activity.loginAttempts <= 2) {
                loginCallback.activity.loginChat(loginCallback.username);
                loginCallback.activity.loginAttempts++;
            }
        }
    }
}
