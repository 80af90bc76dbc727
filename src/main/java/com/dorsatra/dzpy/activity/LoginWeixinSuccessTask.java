/*
 * Logs in after WeChat authorization using stored account data plus the result map's union id, or
 * toasts a retry when the user id is empty.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

class LoginWeixinSuccessTask implements Runnable {
    final Platform platform;
    final HashMap result;
    final LoginWeixinListener outer;
    LoginWeixinSuccessTask(LoginWeixinListener outer,Platform platform,HashMap result){
        this.outer=outer;
        this.platform = platform;
        this.result = result;
    }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(platform.getDb().getUserId())) {
            // Calls toString on the "unionid" entry directly, so the map must hold a non-null
            // value for it.
            outer.activity.loginWithOauth("weixin", platform.getDb().getUserId(),
                    platform.getDb().getToken(), platform.getDb().getExpiresTime(),
                    platform.getDb().getUserName(), platform.getDb().getUserIcon(), result.get("unionid").toString());
        } else {
            outer.activity.showToast("失败请重试!");
        }
    }
}
