/*
 * Handles both action buttons of the cancel-return dialog. One dials a phone number; the other
 * fetches the order's linked return record and passes it to SaleReturnFetchCallback, which decides
 * whether it may be deleted.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.parse.ParseObject;

class SaleReturnActionListener implements View.OnClickListener{

	final SaleReturnActivity activity;
	final boolean dial;
	
	SaleReturnActionListener(SaleReturnActivity act, boolean call) {
		activity = act;
		dial = call;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it closes whichever branch runs, even when dialing
		// fails.
		activity.cancelDialog.dismiss();
		
		if (dial) {
			try {
				Intent call =new Intent("android.intent.action.DIAL", Uri.parse("tel:00000000000"));
				activity.startActivity(call);
			} catch (Exception e) {
				activity.showCenterToast("您的设备不支持!");
			}
		} else {
			ParseObject rt = activity.orderProduct.getParseObject("orderReturn");
			// With no linked return record, the click only closes the dialog.
			if (rt != null) {
				rt.fetchInBackground(new SaleReturnFetchCallback(this));
			}
	
		}
	}

}
