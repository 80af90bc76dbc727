/*
 * Receives the outcome of a third-party platform action on the account page.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 第三方平台操作回调
 */
class ShareActionListener implements PlatformActionListener {
    final AccountActivity activity;

    ShareActionListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String,
            Object> stringObjectHashMap) {
        // Completion and error are both posted with runOnUiThread, so their runnables touch views
        // on the UI thread whatever thread the platform calls back on.
        activity.getActivity().runOnUiThread(new WeixinLoginRunnable(this, platform));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.getActivity().runOnUiThread(new WeChatMissingTask(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancel only closes the progress dialog; the checks allow a missing or closed dialog.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
