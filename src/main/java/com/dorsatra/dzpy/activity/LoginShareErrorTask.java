/*
 * After a QQ authorization error, closes the login loading dialog if it is present and visible;
 * nothing else happens.
 */
package com.dorsatra.dzpy.activity;

class LoginShareErrorTask implements Runnable {
    final LoginShareListener outer;
    LoginShareErrorTask(LoginShareListener outer){
        this.outer=outer;
    }
    @Override
    public void run() {
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing())
            outer.activity.loadingDialog.dismiss();
    }
}
