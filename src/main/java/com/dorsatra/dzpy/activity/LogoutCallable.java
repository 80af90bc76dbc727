/*
 * Starts the chat-client logout and hands its result to a LogoutCallback built from this callable;
 * call itself returns null.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.chat.EMClient;

import java.util.concurrent.Callable;

class LogoutCallable implements Callable {
    final SettingActivity activity;

    LogoutCallable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call() {
        EMClient.getInstance().logout(true, new LogoutCallback(this));

        return null;
    }
}
