/*
 * Receives the outcome of a platform authorization and hands each case to the account activity
 * through runOnUiThread, so the UI work runs on the main thread. Completion goes to the login
 * runnable, an error to the error runnable and a cancel to a dialog-dismissing runnable.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class QqShareActionListener implements PlatformActionListener {

	final AccountActivity activity;
	QqShareActionListener(AccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.runOnUiThread(new ShareLoginRunnable(this, platform));
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		activity.runOnUiThread(new ShareLoginErrorRunnable(this));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(new DismissDialogRunnable(this));
	}

}
