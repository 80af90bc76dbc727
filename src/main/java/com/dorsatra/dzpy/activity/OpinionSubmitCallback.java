/*
 * Ends a feedback save. It dismisses the loading dialog if it is still showing. On success it
 * toasts and finishes the activity; on a Parse error it toasts a retry message and leaves the
 * screen open.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;

import com.parse.ParseException;
import com.parse.SaveCallback;

class OpinionSubmitCallback implements SaveCallback {
	final OpinionSubmitClickListener parent;
	final Dialog d;
	OpinionSubmitCallback(OpinionSubmitClickListener parent, Dialog d) {
		this.parent = parent;
		this.d = d;
	}
	@Override
	public void done(ParseException e) {
		onSaveResult(e);

	}
	
	public void onSaveResult(ParseException e) {
		if (d != null && d.isShowing())
			d.dismiss();
		if (e == null) {
			parent.activity.showToast("提交成功!");
			parent.activity.finish();
		} else {
			parent.activity.showToast("失败请重试!");
		}
	}

}
