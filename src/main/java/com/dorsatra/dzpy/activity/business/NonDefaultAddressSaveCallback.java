/*
 * Ends an address save: success toasts, sets result code 200 and finishes the screen, while
 * failure keeps it open with a try-later toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class NonDefaultAddressSaveCallback implements SaveCallback {
	final AddressDetailActivity activity;
	NonDefaultAddressSaveCallback(AddressDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(ParseException error) {
		onAddressSaved(error);
	}

	public void onAddressSaved(ParseException e) {
		if (e == null) {
			activity.showToast("成功!");
			activity.setResult(200);
			activity.finish();
		} else {
			activity.showToast("稍后再试!");
		}
	}

}
