/*
 * Runnable that toasts a failed auth operation on the parent continuation's activity, replacing
 * one known server message with a fixed text.
 */
package com.dorsatra.dzpy.activity;

class AuthErrorReporter implements Runnable {
    final AccountRemoveAuthContinuation parent;
    final Exception exception;
    
    AuthErrorReporter(AccountRemoveAuthContinuation parent, Exception e) {
        this.parent = parent;
        this.exception = e;
    }
    
    @Override
    public void run() {
        String message = this.exception.getLocalizedMessage();
        // A null message skips contains and goes to showToast unchanged.
        if (message != null && message.contains("this auth is already used")){
            this.parent.activity.showToast("账号已注册");
        }else{
            this.parent.activity.showToast(message);
        }
    }
}
