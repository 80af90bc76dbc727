/*
 * Dismisses the login loading dialog once WeChat authorization is cancelled, only if the dialog
 * exists and is showing.
 */
package com.dorsatra.dzpy.activity;

class LoginWeixinCancelTask implements Runnable {
    final LoginWeixinListener outer;
    LoginWeixinCancelTask(LoginWeixinListener outer){
        this.outer=outer;
    }
    @Override
    public void run() {
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing())
            outer.activity.loadingDialog.dismiss();
    }
}
