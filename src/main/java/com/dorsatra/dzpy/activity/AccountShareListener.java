/*
 * Forwards the three outcomes of a share-platform action to the account screen, posting each one
 * through runOnUiThread so the screen work runs on the UI thread. A cancel runs the cancel task,
 * completion runs the link task with the platform that finished, and an error only dismisses the
 * progress display.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AccountShareListener implements PlatformActionListener {
    final AccountActivity activity;

    AccountShareListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        this.activity.getActivity().runOnUiThread(new AccountShareCancelRunnable(this));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
        this.activity.getActivity().runOnUiThread(new PlatformLinkRunnable(this, platform));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        this.activity.getActivity().runOnUiThread(new DismissProgressRunnable(this));
    }
}
