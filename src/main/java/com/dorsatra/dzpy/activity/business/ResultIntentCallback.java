/*
 * Last step of starting a group. On a successful order save, it returns the new GroupOrder's
 * object id as groupOrderId with result code 400 and finishes the pay screen. On failure it shows
 * a save-failed toast.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ResultIntentCallback implements SaveCallback {
	final GroupOrderSaveCallback parent;

	ResultIntentCallback(GroupOrderSaveCallback groupOrderSaveCallback) {
		this.parent = groupOrderSaveCallback;
	}

	@Override
	public void done(ParseException error) {
		onReturnResult(error);
	}

	public void onReturnResult(ParseException e) {
		if (e == null) {
			Intent intent = new Intent();
			intent.putExtra("groupOrderId", parent.order.getObjectId());
			parent.parent.activity.setResult(400,
					intent);
			parent.parent.activity.finish();
		} else {
			parent.parent.activity.showToast("保存失败！");
		}
	}

}
