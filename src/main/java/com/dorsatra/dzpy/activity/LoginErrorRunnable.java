/*
 * Runnable posted to the UI thread after login retries run out, carrying the login callback, error
 * message and error code for use on that thread.
 */
package com.dorsatra.dzpy.activity;

class LoginErrorRunnable implements Runnable {
    final HxLoginCallback loginCallback;
    final String message;
    final int errorCode;

    LoginErrorRunnable(HxLoginCallback callback, String message, int errorCode) {
        loginCallback = callback;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
    }
}
