/*
 * When Sina authorization is cancelled, dismisses the login loading dialog if it exists and is
 * currently showing.
 */
package com.dorsatra.dzpy.activity;

class LoginSinaCancelTask implements Runnable {
    final LoginSinaListener outer;
    LoginSinaCancelTask(LoginSinaListener outer){
        this.outer=outer;
    }
    @Override
    public void run() {
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing())
            outer.activity.loadingDialog.dismiss();
    }
}
