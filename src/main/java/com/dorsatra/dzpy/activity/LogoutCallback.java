package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.hyphenate.EMCallBack;

/**
 * Result of the chat logout that LogoutCallable starts when the user logs out in the settings.
 * The Parse logout has already happened, so a chat logout error is only logged.
 */
class LogoutCallback implements EMCallBack {
    final LogoutCallable callable;

    LogoutCallback(LogoutCallable callable) {
        this.callable = callable;
    }

    @Override
    public void onSuccess() {
        LogUtils.logInfo("chat", "logout ok");
    }

    @Override
    public void onError(int code, String error) {
        LogUtils.logError("chat", "logout failed: code=" + code + " " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
