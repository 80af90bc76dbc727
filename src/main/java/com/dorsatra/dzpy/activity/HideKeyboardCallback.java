/*
 * When a dialog is dismissed, hides the soft keyboard from the window that holds the given view,
 * using the input method service from the application context.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.alertview.OnDismissListener;

class HideKeyboardCallback implements OnDismissListener {
	final NewStoreListActivity activity;
	final View view;
	HideKeyboardCallback(NewStoreListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onDismiss(Object o) {
		InputMethodManager imm = (InputMethodManager) activity
				.getApplication().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves a keyboard that was force-shown on screen.
		imm.hideSoftInputFromWindow(
				view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

}
