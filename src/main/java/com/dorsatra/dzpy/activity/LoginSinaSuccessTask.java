/*
 * UI-thread step after Sina authorization: logs in with the platform's stored account data, or
 * toasts a retry message when the user id is empty.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

class LoginSinaSuccessTask implements Runnable{
    LoginSinaSuccessTask(LoginSinaListener outer,Platform platform){
        this.outer=outer;
        this.platform = platform;
    }

    final Platform platform;
    final LoginSinaListener outer;

    @Override
    public void run() {
        if (!TextUtils.isEmpty(platform.getDb().getUserId())) {
            // Provider "sina" is passed with id, token, expiry, name, icon and an empty union id.
            outer.activity.loginWithOauth("sina", platform.getDb().getUserId(),
                    platform.getDb().getToken(), platform.getDb().getExpiresTime(),
                    platform.getDb().getUserName(), platform.getDb().getUserIcon(),"");
        } else {
            outer.activity.showToast("失败请重试!");

        }
    }
}
