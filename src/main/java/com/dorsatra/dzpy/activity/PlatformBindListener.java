package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * A sign-in result for BindAccountActivity (QQAuthListener, SinaAuthListener, WeChatAuthListener).
 * Every outcome closes the progress dialog on the UI thread; an authorised platform with a user id
 * is then linked to the current user under authType; an error shows errorText when there is one.
 */
class PlatformBindListener implements PlatformActionListener {
    final BindAccountActivity activity;
    final String authType;
    final String errorText;

    PlatformBindListener(BindAccountActivity activity, String authType, String errorText) {
        this.activity = activity;
        this.authType = authType;
        this.errorText = errorText;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (!TextUtils.isEmpty(platform.getDb().getUserId())) {
                    activity.bindPlatform(authType, platform);
                } else {
                    activity.showToast("失败请重试!");
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (errorText != null)
                    activity.showToast(errorText);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }

    void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
