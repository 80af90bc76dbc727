/*
 * Handles the result of a profile save made through BirthdayConfirmListener. On success it creates
 * a PYPoints record awarding 50 points for "fillProfile", saves it in the background with
 * UserPointRewardCallback, shows a success toast and broadcasts "com.jiang.login". On failure it
 * logs the exception and shows a failure toast.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class ProfileSaveCallback implements SaveCallback {
	
	final BirthdayConfirmListener listener;
	
	ProfileSaveCallback(BirthdayConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void done(ParseException e) {
		onProfileSaved(e);
	}

	public void onProfileSaved(ParseException e) {

		if (e == null) {
			ParseUser user = ParseUser.getCurrentUser();
			// send reward to user
			ParseObject object = ParseObject.create("PYPoints");
			object.put("point", 50);
			object.put("user", user);
			object.put("operation", "fillProfile");
			object.put("content", "完善个人信息");
			object.saveInBackground(new UserPointRewardCallback(this, user));
			// The toast and broadcast fire right after the points save is started, without waiting
			// for it to finish.
			listener.activity.showToast("修改成功");
			Intent intent = new Intent("com.jiang.login");
			listener.activity.sendBroadcast(intent);
		} else {
			Log.e("ProfileSaveCallback", "profile save failed", e);
			listener.activity.showToast("修改失败");
		}
	}

}
