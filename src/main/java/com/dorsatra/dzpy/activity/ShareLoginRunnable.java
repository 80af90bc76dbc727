/*
 * Runs on the UI thread after authorization completes. It dismisses the account progress dialog if
 * it is showing. It then links the platform under "qq" when a user id was returned, and otherwise
 * shows a retry toast.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

class ShareLoginRunnable implements Runnable {
	final QqShareActionListener parent;
	final Platform plat;
	ShareLoginRunnable(QqShareActionListener parent, Platform plat) {
		this.parent = parent;
		this.plat = plat;
	}
	@Override
	public void run() {
		if (parent.activity.progressDialog != null && parent.activity.progressDialog.isShowing())
			parent.activity.progressDialog.dismiss();
		if (!TextUtils.isEmpty(plat.getDb().getUserId())) {
				parent.activity.linkPlatform("qq", plat);
		} else {
			parent.activity.showToast("失败请重试!");
		}

	}
}
