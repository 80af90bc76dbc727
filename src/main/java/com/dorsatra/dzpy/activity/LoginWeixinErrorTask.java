/*
 * On a WeChat authorization error, if the loading dialog is showing, toasts a prompt to install
 * WeChat and dismisses the dialog.
 */
package com.dorsatra.dzpy.activity;

class LoginWeixinErrorTask implements Runnable {
    final LoginWeixinListener outer;
    LoginWeixinErrorTask(LoginWeixinListener outer){
        this.outer=outer;
    }
    @Override
    public void run() {
        if (outer.activity.loadingDialog != null && outer.activity.loadingDialog.isShowing()) {
            outer.activity.showToast("请安装微信!");
            outer.activity.loadingDialog.dismiss();
        }
    }
}
