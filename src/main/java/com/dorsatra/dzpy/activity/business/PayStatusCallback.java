/*
 * Checks a fetched group order before payment. A full group (status success or lackNum 0) or an
 * expired one (status fail or created over a day ago) gets a toast, and the dialog is closed.
 * Otherwise payment starts with the same dialog.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class PayStatusCallback implements GetCallback<ParseObject> {

	final PayActivity activity;
	final Dialog dialog;

	PayStatusCallback(PayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void done(ParseObject result, ParseException error) {
		onPaymentStatus(result, error);
	}

	public void onPaymentStatus(ParseObject order, ParseException e) {
		if (e == null) {
			// A null order with no error does nothing and leaves the dialog as it is.
			if (order != null) {
				// Fullness is tested first, so a full group older than a day reports full.
				if (order.getString("status").equals("success") || order.getInt("lackNum") == 0) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					activity.showToast("团已满");
				} else if (order.getString("status").equals("fail") || CommonUtils.isOlderThanOneDay(order.getCreatedAt())) {
					activity.showToast("团已经过期");
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					activity.startPaymentRequest(dialog);
				}
			}
		} else {
			dialog.dismiss();
		}
	}
	
}
