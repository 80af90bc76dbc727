package com.dorsatra.dzpy.activity.business;

import android.app.Activity;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

/**
 * Closes the return screen once the return record is deleted.
 */
class SaleReturnDeleteCallback implements DeleteCallback{

	final SaleReturnFetchCallback fetchCallback;
	
	SaleReturnDeleteCallback(SaleReturnFetchCallback callback) {
		fetchCallback = callback;
	}

	@Override
	public void done(ParseException e) {
		handleReturnDeleted((ParseException) e);
	}
	
	public void handleReturnDeleted(ParseException e) {
		if (e == null) {
			// RESULT_OK tells the caller the return was cancelled. On failure the screen stays
			// open.
			fetchCallback.action.activity.setResult(Activity.RESULT_OK);
			fetchCallback.action.activity.finish();
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
