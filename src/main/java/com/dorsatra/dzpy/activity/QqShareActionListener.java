package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Every outcome goes through runOnUiThread, so the runnables run on the UI thread whatever thread
 * reports the result.
 */
class QqShareActionListener implements PlatformActionListener {

	final AccountActivity activity;
	QqShareActionListener(AccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		activity.runOnUiThread(new ShareLoginRunnable(this, arg0));
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		activity.runOnUiThread(new ShareLoginErrorRunnable(this));
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		activity.runOnUiThread(new DismissDialogRunnable(this));
	}

}
