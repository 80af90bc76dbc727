/*
 * Validates the feedback form and saves it in the background behind a loading dialog; the save
 * callback closes the dialog and reports the outcome.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Checks the input and saves one feedback entry as a PYFeedBack object (the class the login and
 * start chat logs use too).
 */
class OpinionSubmitClickListener extends ThrottledClickListener {
	final OpinionActivity activity;
	OpinionSubmitClickListener(OpinionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onThrottledClick(View v) {
		String content = activity.contentInput.getText().toString();
		String contact = activity.contactInput.getText().toString();
		if (TextUtils.isEmpty(content)) {
			activity.showToast("内容不能为空");
		} else {
			final Dialog d = UiHelper.getInstance().createLoadingDialog(activity);
			d.show();
			ParseObject opinion = new ParseObject("PYFeedBack");
			opinion.put("deviceName", android.os.Build.DEVICE);
			opinion.put("deviceType", "android");
			// Integer.valueOf parses the type string set by the radio listener, so "2" becomes 2;
			// a value that is not numeric would throw NumberFormatException.
			opinion.put("type", Integer.valueOf(activity.feedbackType));
			// A blank contact leaves the field unset instead of storing an empty string.
			if (!TextUtils.isEmpty(contact))
				opinion.put("contact", contact);
			opinion.put("content", content);
			opinion.put("user", ParseUser.getCurrentUser());
			opinion.put("appVersion", CommonUtils.getVersionName(activity));
			// The SDK level is stored as a string, for example "23".
			opinion.put("systemVersion", "" + Build.VERSION.SDK_INT);
			
			

			opinion.saveInBackground(new OpinionSubmitCallback(this, d));
		}
	}
}
