/*
 * Final step of cancelling a return. After the return record is deleted, it unlinks the record
 * from the order product, reports success to the caller and closes the screen. On failure it shows
 * a retry toast and keeps the screen open.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class SaleReturnDeleteCallback implements DeleteCallback{

	final SaleReturnFetchCallback fetchCallback;
	
	SaleReturnDeleteCallback(SaleReturnFetchCallback callback) {
		fetchCallback = callback;
	}

	@Override
	public void done(ParseException e) {
		handleReturnDeleted(e);
	}
	
	public void handleReturnDeleted(ParseException e) {
		if (e == null) {
			// The order product drops its link only once the return record is deleted.
			fetchCallback.action.activity.orderProduct.remove("orderReturn");
			// The save runs in the background and is not awaited, so the activity finishes before
			// the save completes.
			fetchCallback.action.activity.orderProduct.saveInBackground();
			fetchCallback.action.activity.setResult(Activity.RESULT_OK);
			fetchCallback.action.activity.finish();
		} else {
			CommonUtils.ignoreError(e);
			fetchCallback.action.activity.showToast("网络连接失败，请重试");
		}
	}

}
