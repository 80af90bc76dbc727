/*
 * UI-thread step after QQ authorization: logs in with the platform's stored account data, or
 * toasts a retry message when the user id is empty.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

class LoginQqSuccessTask implements Runnable {
    final Platform platform;
    final LoginShareListener outer;
    LoginQqSuccessTask(LoginShareListener outer,Platform platform){
        this.outer=outer;
        this.platform = platform;
    }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(platform.getDb().getUserId())) {
            // Arguments are provider "qq", id, token, expiry, name, icon, and an empty union id.
            outer.activity.loginWithOauth("qq", platform.getDb().getUserId(),
                    platform.getDb().getToken(), platform.getDb().getExpiresTime(),
                    platform.getDb().getUserName(), platform.getDb().getUserIcon(),"");
        } else {
            outer.activity.showToast("失败请重试!");
        }
    }
}
