/*
 * Finishes a "weixin" login after the platform reports back: dismisses the progress dialog if
 * shown, then links the platform when its stored user id is non-empty, otherwise shows a retry
 * toast.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

class WeixinLoginRunnable implements Runnable {
    final ShareActionListener parent;
    final Platform platform;

    WeixinLoginRunnable(ShareActionListener parent, Platform platform) {
        this.parent = parent;
        this.platform = platform;
    }

    @Override
    public void run() {
        // The null check covers a dialog that was never created.
        if (this.parent.activity.progressDialog != null && this.parent.activity.progressDialog.isShowing()) {
            this.parent.activity.progressDialog.dismiss();
        }

        if (!TextUtils.isEmpty(this.platform.getDb().getUserId())) {
            this.parent.activity.linkPlatform("weixin", this.platform);
        } else {
            this.parent.activity.showToast("失败请重试!");
        }

    }
}
