/*
 * Runs after a social-platform authorization. It closes the activity's progress dialog, then links
 * the account under the fixed name "sina" if the platform has a user id; an empty id shows a retry
 * toast.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

class PlatformLinkRunnable implements Runnable {
    final AccountShareListener listener;
    final Platform platform;

    PlatformLinkRunnable(AccountShareListener listener, Platform platform) {
        this.listener = listener;
        this.platform = platform;
    }

    @Override
    public void run() {
        if (listener.activity.progressDialog != null && listener.activity.progressDialog.isShowing())
            listener.activity.progressDialog.dismiss();
        if (!TextUtils.isEmpty(platform.getDb().getUserId())) {
            listener.activity.linkPlatform("sina", platform);
        } else {
            listener.activity.showToast("失败请重试!");
        }
    }
}
