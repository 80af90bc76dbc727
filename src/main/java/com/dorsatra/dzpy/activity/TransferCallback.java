/*
 * Handles the result of the Parse cloud transfer function. On success it toasts, sets result code
 * 200 for the caller and finishes the activity. On failure it toasts the error's localized
 * message, logs it and leaves the screen open.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.LogUtils;
import com.parse.FunctionCallback;
import com.parse.ParseException;

class TransferCallback implements FunctionCallback<String> {
	final NewStoreListActivity activity;
	TransferCallback(NewStoreListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void done(String result, ParseException e) {
		onTransferResult(result, e);
	}
	
	public void onTransferResult(String msg, ParseException e) {
		if (e == null) {
			activity.showToast("转让成功!");
			activity.setResult(200);
			activity.finish();
		} else {
			activity.showToast("转让失败!" + e.getLocalizedMessage());
			LogUtils.logError("devtag", e.getLocalizedMessage());
		}

	}
}
