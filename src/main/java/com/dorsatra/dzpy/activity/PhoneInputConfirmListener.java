/*
 * Handles the phone dialog's buttons. For button 0, a non-empty number goes to the activity's
 * transfer call with null as the second argument, and an empty one raises a toast; other buttons
 * do nothing here.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.bigkoo.alertview.OnItemClickListener;

class PhoneInputConfirmListener implements OnItemClickListener {
	final PharmacyActionSheetListener parent;
	PhoneInputConfirmListener(PharmacyActionSheetListener parent) {
		this.parent = parent;
	}
	@Override
	public void onItemClick(Object o, int which) {
		if (which == 0) {
			if (!TextUtils.isEmpty(parent.activity.phoneInput.getText().toString())) {
				parent.activity.transferPharmacy(parent.activity.phoneInput.getText().toString(), null);
			} else {
				parent.activity.showToast("什么都没有填!");
			}
		}

	}

}
