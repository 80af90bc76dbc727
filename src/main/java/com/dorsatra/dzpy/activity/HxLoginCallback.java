/*
 * Handles the outcome of a chat login for one username. Success posts LoginSuccessRunnable to the
 * UI thread, and error code 204 starts HxCreateAccountRunnable on a new thread. Other errors retry
 * through the activity's loginChat until its loginAttempts limit is passed, then post
 * LoginErrorRunnable and call countFeedback.
 */
package com.dorsatra.dzpy.activity;

import com.hyphenate.EMCallBack;

class HxLoginCallback implements EMCallBack {
    final LoginActivity activity;
    final String username;

    HxLoginCallback(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new LoginSuccessRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(final int code, final String message) {
        if(code == 204) {
            // 创建账户
            new Thread(new HxCreateAccountRunnable(this)).start();
        } else {
            // A counter of 0, 1 or 2 retries and increments, so starting from 0 the fourth error
            // in a row reaches the error branch.
            if(activity.loginAttempts <=2) {
                activity.loginAttempts++;
                activity.loginChat(username);
            } else {
                activity.runOnUiThread(new LoginErrorRunnable(this,message,code));
                activity.countFeedback(username,message,code);
            }
        }
    }
}
