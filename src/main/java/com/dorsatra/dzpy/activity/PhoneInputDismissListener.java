/*
 * When the phone dialog is dismissed, hides the keyboard, drops focus and clears the activity's
 * shared phoneInput reference; the null check makes a second dismissal a no-op.
 */
package com.dorsatra.dzpy.activity;

import com.bigkoo.alertview.OnDismissListener;
import com.dorsatra.dzpy.utils.UiHelper;

class PhoneInputDismissListener implements OnDismissListener {
	final PharmacyActionSheetListener parent;
	PhoneInputDismissListener(PharmacyActionSheetListener parent) {
		this.parent = parent;
	}
	@Override
	public void onDismiss(Object o) {
		if (parent.activity.phoneInput != null) {
			UiHelper.getInstance().hideKeyboard(parent.activity.phoneInput);
			parent.activity.phoneInput.setFocusable(false);
			parent.activity.phoneInput = null;
		}

	}
}
